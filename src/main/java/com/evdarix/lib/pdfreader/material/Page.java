/*
 * Describes one page of a material: its size and orientation, its image sources at thumbnail, low
 * and high definition, and its boxes. The image data lives in a parcelable PageData, while the
 * boxes are read from disk as soon as the page is built. Sources are filled in after construction
 * through setThumbnail, setLdPage and setHdPage. URIs are made by joining the product URI with
 * those sources. Only PageData can cross a Parcel; the page, its material and its boxes cannot.
 */
package com.evdarix.lib.pdfreader.material;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.foundation.Product;
import com.evdarix.lib.pdfreader.box.PageBox;

/**
 * Page of a material.
 *
 * An empty page (see createEmpty) only holds place holders, in order to keep placement coherence in a spread.
 */
public class Page {

	/**
	 * May be null; createEmpty sets it to "".
	 */
	@Nullable
	public final String label;

    @NonNull
    public final Material material;

	/**
	 * The reference is final, but its fields are public and are filled by the setters after
	 * construction.
	 */
	@NonNull
	public final PageData data = new PageData();

    @Nullable
    public final String id;

	/**
	 * Built once in the constructor from the boxes path, so creating a page can read a plist from
	 * disk.
	 */
	@NonNull
	public final PageBox pageBox;

	/**
	 * Public and mutable, changed directly or through setIndex.
	 */
	public int index;

	@Nullable
	public Tileset tileset;

	/**
	 * Path relative to the product folder. Changing it after construction does not rebuild
	 * pageBox.
	 */
	@Nullable
	public String boxes;

	/**
	 * The index is the position in the material and may be changed later by setIndex. pageBox is
	 * created after all other fields are assigned.
	 */
	public Page(@NonNull Material pMaterial,
					   int pIndex,
					   @Nullable String pId,
					   @Nullable String pLabel,
					   @NonNull String pTitle,
					   float pWidth,
					   float pHeight,
					   @Nullable String pBoxes) {
		super();

		material = pMaterial;

		// ID
        id = pId;

        // L'étiquette
        label = pLabel;

		// Page units; PageBox also falls back to these when no plist gives its size.
		data.width = pWidth;
		data.height = pHeight;
		// Square pages count as portrait.
		data.landscape = pWidth > pHeight;

		// Page number
		index = pIndex;

        boxes = pBoxes;
        // PageBox reads getWidth, getHeight, getBoxes and getProduct from this page, so building
        // it any earlier would give it a zero size or no boxes path.
        pageBox = new PageBox(material.getProduct(), this);

	}

	/**
	 * The only part of a page that can travel in a Parcel; it holds no reference back to the page
	 * or the material.
	 */
	public static class PageData implements Parcelable {

		public float width;

		public float height;

		public boolean landscape;

		@Nullable
		public String thumbnailFormat;

		@Nullable
		public String thumbnailSrc;

		public boolean thumbnailEncrypted;

		@Nullable
		public String hdFormat;

		@Nullable
		public String hdSrc;

		public boolean hdEncrypted;

		@Nullable
		public String ldFormat;

		@Nullable
		public String ldSrc;

		public boolean ldEncrypted;

		/**
		 * 0 until setHdPage runs; then it comes from a "#n" suffix, or is 1 without one.
		 */
		public int hdCount;

		public PageData() {
		}

		@Override
		public int describeContents() {
			// 0 declares that the parcel holds no file descriptors.
			return 0;
		}

		/**
		 * The write order must match the read order in PageData(Parcel) exactly, or the fields
		 * come back shifted.
		 */
		@Override
		public void writeToParcel(@NonNull Parcel dest, int flags) {
			dest.writeString(this.thumbnailFormat);
			dest.writeString(this.thumbnailSrc);
			// Booleans travel as 1 or 0, and decodeFlag treats any non-zero value as true.
			dest.writeInt(encodeFlag(this.thumbnailEncrypted));
			dest.writeString(this.hdFormat);
			dest.writeString(this.hdSrc);
			dest.writeInt(encodeFlag(this.hdEncrypted));
			dest.writeString(this.ldFormat);
			dest.writeString(this.ldSrc);
			dest.writeInt(encodeFlag(this.ldEncrypted));
			dest.writeInt(this.hdCount);
			dest.writeFloat(this.width);
			dest.writeFloat(this.height);
			// landscape is sent as its own field rather than being worked out again from width and
			// height on the other side.
			dest.writeInt(encodeFlag(this.landscape));
		}

		public PageData(@NonNull Parcel in) {
			this.thumbnailFormat = in.readString();
			this.thumbnailSrc = in.readString();
			this.thumbnailEncrypted = decodeFlag(in.readInt());
			this.hdFormat = in.readString();
			this.hdSrc = in.readString();
			this.hdEncrypted = decodeFlag(in.readInt());
			this.ldFormat = in.readString();
			this.ldSrc = in.readString();
			this.ldEncrypted = decodeFlag(in.readInt());
			this.hdCount = in.readInt();
			this.width = in.readFloat();
			this.height = in.readFloat();
			this.landscape = decodeFlag(in.readInt());
		}

		/**
		 * Parcelable requires this public static field named CREATOR to rebuild a PageData from a
		 * Parcel.
		 */
		public static final Creator<PageData> CREATOR = new Creator<PageData>() {
			@NonNull
			@Override
			public PageData createFromParcel(@NonNull Parcel source) {
				return new PageData(source);
			}

			@NonNull
			@Override
			public PageData[] newArray(int size) {
				return new PageData[size];
			}
		};

	}

	public void setIndex(int pIndex) {
		this.index = pIndex;
	}

	/**
	 * Get HD Source.
	 * @return	HD version of current page
	 */
	@Nullable public String getHdSrc() {
		return this.data.hdSrc;
	}

	/**
	 * Get page height
	 * @return	Page's height
	 */
	public float getHeight() {
		return this.data.height;
	}

	/**
	 * Get page ID.
	 * Return an empty string if page is empty
	 * @return	Page's ID
	 */
	@Nullable public String getId() {
		return id;
	}

	/**
	 * Get page index
	 * @return	Page index
	 */
	public int getIndex() {
		return this.index;
	}

    /**
     * Get page label
     * @return  Page label
     */
    @Nullable
    public String getLabel() {
        return this.label;
    }

	/** 
	 * Get page's tileset.
	 * @return	Page's tileset
	 */
	@Nullable public Tileset getTileset() {
		return this.tileset;
	}

	/** 
	 * Get URI to the LD version of this page.
	 * @return	The URI
	 */
	public Uri getLdUri() {
		// A null ldSrc produces a URI ending in "/null", because null is concatenated as text.
		return Uri.parse(getProduct().getUri() + "/" + this.data.ldSrc);
	}

    public Uri getThumbnailUri() {
        return Uri.parse(getProduct().getUri() + "/" + this.data.thumbnailSrc);
    }

	/** 
	 * Get page width
	 * @return	Page's width
	 */
	public float getWidth() {
		return this.data.width;
	}

	/**
	 * Check if HD Page is encrypted or not
	 * @return	true or false
	 */
	public Boolean getHdEncrypted() {
		// Autoboxed from a primitive field, so it is never null.
		return this.data.hdEncrypted;
	}

    // -----------------------------------------------------------------------------------------------------------------
    // Getters

    @NonNull
    public Product getProduct() {
        // Asks the material on every call, so it always reflects the material's current product.
        return this.material.getProduct();
    }

    @NonNull
    public PageBox getPageBox() {
        return this.pageBox;
    }

    /**
     * Placeholder page with zero size, empty strings and index 0.
     */
    @NonNull
	public static Page createEmpty(@NonNull Material pMaterial) {
		// The empty boxes path makes PageBox skip the plist, and a width and height of 0 make the
		// page portrait.
		return new Page(
				pMaterial,
				0,
				"",
				"",
				"",
				0,
				0,
				""
		);
	}

	@Nullable
	public String getBoxes() {
		return boxes;
	}

	public int getHdCount(){
		return data.hdCount;
	}

	/**
	 * Set LD page
	 * @param pFormat		Source format
	 * @param pSrc			Source path
	 * @param pEncrypted	Whether or not the source is encrypted
	 */
	public void setLdPage(String pFormat, String pSrc, Boolean pEncrypted) {
		this.data.ldFormat = pFormat;
		// Stored as given: unlike setHdPage, a '#' in the path is not read as a count.
		this.data.ldSrc = pSrc;
		// A null pEncrypted throws NullPointerException on unboxing.
		this.data.ldEncrypted = pEncrypted;
	}

	/**
	 * Set page's thumbnail
	 * @param pFormat		Source format
	 * @param pSrc			Source path
	 * @param pEncrypted	Whether or not the source is encrypted
	 */
	public void setThumbnail(String pFormat, String pSrc, Boolean pEncrypted) {
		this.data.thumbnailFormat = pFormat;
		this.data.thumbnailSrc = pSrc;
		// A null pEncrypted throws NullPointerException on unboxing, as in setLdPage.
		this.data.thumbnailEncrypted = pEncrypted;
	}

	/** 
	 * Set HD page
	 * @param pFormat		Source format
	 * @param pSrc			Source path
	 * @param pEncrypted	Whether or not the source is encrypted
	 */
	public void setHdPage(String pFormat, @NonNull String pSrc, Boolean pEncrypted) {

		// A trailing "#n" carries the HD count. Example: "p1.pdf#3" gives hdSrc "p1.pdf" and
		// hdCount 3. Without '#', the count is 1. A non-numeric suffix throws
		// NumberFormatException.
		int hashIndex = pSrc.lastIndexOf("#");

		if (hashIndex != -1){
			// Splits at the last '#'. Example: "a#b#2" gives hdSrc "a#b" and count 2, while
			// "p.pdf#" gives empty text and throws NumberFormatException.
			data.hdCount = Integer.valueOf(TextUtils.substring(pSrc, hashIndex + 1, pSrc.length()));
		}
		else{
			data.hdCount = 1;
		}

		this.data.hdFormat = pFormat;
		// The same hashIndex cuts both the count and the source, so the two always split at the
		// same '#'.
		this.data.hdSrc = hashIndex != -1 ? TextUtils.substring(pSrc, 0, hashIndex) : pSrc;
		this.data.hdEncrypted = pEncrypted;
	}

	/**
	 * Set page's tileset
	 * @param pTileset	Tileset object
	 */
	public void setTileset(Tileset pTileset) {
		this.tileset = pTileset;
	}

	public static int encodeFlag(boolean pFlag) {
		return pFlag ? 1 : 0;
	}

	public static boolean decodeFlag(int pValue) {
		return pValue != 0;
	}

}
