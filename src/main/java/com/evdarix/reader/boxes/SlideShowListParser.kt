/*
 * Loads a slideshow plist, when a file is given, into a title, a description and an ordered list
 * of SlideShowImage entries. All parsing happens in init, which skips photos without a picture
 * URL. parseImage builds each image and resolves its picture URL against the plist's own folder.
 */
package com.evdarix.reader.boxes

import android.util.Log
import co.belrovel.onereader.data.product.SlideShowImage
import com.evdarix.reader.boxes.xmlwise.Plist
import java.io.File

class SlideShowListParser(private val slideShowListFile: File?) {

    private val tag: String = SlideShowListParser::class.java.name

    val imageList = mutableListOf<SlideShowImage>()

    // general informations about the slideshow
    var slideShowTitle : String? = null
    var slideShowDescription : String? = null

    init {
        // A null file leaves the title, the description and imageList at their empty defaults; any
        // load or cast failure is printed and keeps whatever images were added before it.
        this.slideShowListFile?.let {
            try {
                val imageListPath = slideShowListFile.path
                Log.d(tag, "loading images file $slideShowListFile")
                val rootDictionary = Plist.load(imageListPath)

                slideShowTitle =  rootDictionary["MLSlideshowTitle"]?.toString()
                slideShowDescription =  rootDictionary["MLSlideshowDescription"]?.toString()

                if (rootDictionary.containsKey("photos")) {
                    for (image in rootDictionary["photos"] as java.util.ArrayList<Map<String, Any>>) {
                        // only load images with an url
                        image["MLPictureURL"]?.let {
                            imageList.add(parseImage(image))
                        }
                    }
                }

            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Plist photo format :
     * photos = {
     *      MLPictureURL -> url of the picture
     *      MLPictureWidth -> number
     *      MLPictureHeight -> number
     *      MLPictureCaption -> title of the picture
     * }
     */
    private fun parseImage(imageDictionary: kotlin.collections.Map<String,Any?>) : SlideShowImage {
        // Width and height become null when absent; the picture path joins the plist's parent
        // folder with MLPictureURL, e.g. /a/b/list.plist and img1.jpg give /a/b/img1.jpg.
        return SlideShowImage(
            imageDictionary["MLPictureCaption"]?.toString(),
            imageDictionary["MLPictureWidth"]?.toString()?.toFloat(),
            imageDictionary["MLPictureHeight"]?.toString()?.toFloat(),
            (slideShowListFile?.parent ?: "") + "/" + (imageDictionary["MLPictureURL"]?.toString())
        )
    }

}
