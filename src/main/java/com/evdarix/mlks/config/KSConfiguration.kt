/*
 * Holds every app-level setting the shell reads, mostly as open members that fetch a resource on
 * each call, so a subclass can override one value without touching the rest. Only
 * apiConfiguration, authConfiguration and articleFeedConfiguration are objects built once, when
 * the configuration is constructed; articleFeedConfiguration keeps a reference back to this
 * instance for its date line. Menus come from string arrays parsed into KSMenuItem lists. The
 * legal, login and subscribe URLs are format strings filled with the api_port integer. Theme
 * members that take a Context resolve against that context; the others use the one given to the
 * constructor.
 */
package com.evdarix.mlks.config

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.format.DateFormat
import androidx.annotation.ArrayRes
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import com.evdarix.app.model.configuration.generated.BaseAuthConfiguration
import com.evdarix.lib.mlkc.model.KCIssue
import com.evdarix.lib.mlkc.dependencies.managers.tracking.ITrackingManager
import com.evdarix.lib.mlkc.dependencies.managers.tracking.KCTrackingService
import com.evdarix.lib.mlkc.model.Tutorial
import com.evdarix.lib.mlkc.model.authentication.MLAuthConfiguration
import com.evdarix.lib.mlkc.model.feed.KCFeedArticle
import com.evdarix.lib.mlkc.model.legal.ILegalConfiguration
import com.evdarix.lib.pdfreader.PdfReader
import com.evdarix.lib.pdfreader.ui.articles.ArticleWebView
import com.evdarix.mlks.R
import com.evdarix.mlks.config.menu.KSMenuItem
import com.evdarix.mlks.config.menu.KSMenuTypeItem
import com.evdarix.mlks.core.KSRootActivity
import com.evdarix.networking.ApiConfiguration
import com.evdarix.networking.IApiConfiguration
import com.evdarix.standalone.app.revuedupraticien.BuildConfig

/**
 * The app's settings: servers, menus, home module, legal pages, theme, reader and sharing
 * options, each read from the app's resources (values/shell.xml, values/config.xml). An app
 * changes a value there, or overrides the member.
 */
open class KSConfiguration(protected val context: Context) : ILegalConfiguration {

    /**
     * A getter, so each call reads the context's current resources.
     */
    private val res get() = context.resources

    /**
     * Resolves against the constructor's context; the theme members that take a Context resolve
     * against the caller's context instead.
     */
    private fun color(id: Int) = ContextCompat.getColor(context, id)

    /**
     * The publisher's APIs (the local server, see values/config.xml).
     */
    open val apiConfiguration: IApiConfiguration = ApiConfiguration(context)

    /**
     * Built once, with the context given to the constructor.
     */
    open val authConfiguration: MLAuthConfiguration = BaseAuthConfiguration(context)

    // region Home and menus

    open fun kioskTitle(ctx: Context): String = ctx.getString(R.string.app_name)

    /**
     * The module shown at start: KIOSK or NEWS.
     */
    open fun homeMenuType(): KSMenuTypeItem = KSMenuTypeItem.valueOf(res.getString(R.string.ks_home_module))

    /**
     * A new list is parsed on each call; nothing is cached.
     */
    open fun drawerMenuItems(): List<KSMenuItem> = menuItems(R.array.ks_drawer_menu)

    open fun bottomMenuItems(): List<KSMenuItem> = menuItems(R.array.ks_bottom_menu)

    open fun settingsMenuItems(): List<KSMenuItem> = menuItems(R.array.ks_settings_menu)

    /**
     * Each entry is "TYPE" or "TYPE|extra"; the debug entry is left out unless the build is a
     * debug app.
     */
    private fun menuItems(@ArrayRes id: Int): List<KSMenuItem> =
        res.getStringArray(id).mapIndexed { index, entry ->
            val type = KSMenuTypeItem.valueOf(entry.substringBefore('|'))
            // The entry "URL|x" gives type URL and extra "x". "KIOSK" has no bar, so
            // substringAfter returns "" and the extra becomes null. "APP|a|b" keeps "a|b". A type
            // name that matches no constant makes valueOf throw IllegalArgumentException. The
            // index is the entry's position in the array, counted before the debug entry is
            // filtered out.
            KSMenuItem(type, index, entry.substringAfter('|', "").ifEmpty { null }, isSelectable = type.isSelectable)
        }.filter { it.type != KSMenuTypeItem.DEBUG || BuildConfig.DEBUG_APP }

    /**
     * 0: the first category's title pager, 1: the catalog, 2: the catalog when there are several
     * categories.
     */
    open fun kioskDisplayMode(): Int = res.getInteger(R.integer.ks_kiosk_display_mode)

    open fun titlePagerFragmentLowerCaseTab(): Boolean = res.getBoolean(R.bool.ks_title_pager_lower_case_tab)

    open fun isConsentEnabled(): Boolean = res.getBoolean(R.bool.ks_consent_enabled)

    open fun memberEnableAuthentication(): Boolean = res.getBoolean(R.bool.ks_member_enable_authentication)

    /**
     * Whether the legal pages open in the app (WebActivity) or in the browser.
     */
    open fun legalPagesInApp(): Boolean = res.getBoolean(R.bool.ks_legal_pages_in_app)

    // The legal pages are on the publisher's host, at api_port like the APIs.
    override fun legalNoticeUrl(): String? = legalUrl(R.string.ks_legal_notice_url)

    override fun privacyPolicyUrl(): String? = legalUrl(R.string.ks_privacy_policy_url)

    override fun termsOfSaleUrl(): String? = legalUrl(R.string.ks_terms_of_sale_url)

    override fun termsOfUseUrl(): String? = legalUrl(R.string.ks_terms_of_use_url)

    /**
     * The second argument fills the string's format placeholder: with api_port 8080, a setting
     * ending ":%1$d/legal" ends ":8080/legal". A string with no placeholder comes back unchanged.
     * An empty setting gives null, which the legal and login members pass on.
     */
    private fun legalUrl(id: Int): String? = res.getString(id, res.getInteger(R.integer.api_port)).ifEmpty { null }

    // The account screen's pages, on the publisher's host too, and the support address; an empty
    // setting hides its entry.
    open fun loginCouponUrl(): String? = legalUrl(R.string.ks_login_coupon_url)

    open fun loginExternalUrl(): String? = legalUrl(R.string.ks_login_external_url)

    open fun loginResetPasswordUrl(): String? = legalUrl(R.string.ks_login_reset_password_url)

    /**
     * Unlike legalUrl, this string is not formatted with the port.
     */
    open fun supportEmail(): String? = res.getString(R.string.ks_support_email).ifEmpty { null }

    /**
     * The app's own tutorial pages; this app shows the tutorial's built-in pages only.
     */
    open fun tutorialPages(activity: KSRootActivity): List<Tutorial> = emptyList()

    /**
     * The tracking and push services that get the app's events, consents and lifecycle; this app
     * has the base service only.
     */
    open fun trackingServices(): List<ITrackingManager.Service> = listOf(object : KCTrackingService() {})

    /**
     * The advertising id goes to the ad services; this app has none.
     */
    open fun updateIdfa(activity: KSRootActivity) {
    }

    // endregion

    // region Theme

    open fun themeMainTintColor(ctx: Context): Int = ContextCompat.getColor(ctx, R.color.theme_main_tint_color)

    open fun themeMainTintColorComplement(): Int = color(R.color.ks_theme_main_tint_color_complement)

    open fun themeMainTextColor(): Int = color(R.color.ks_theme_main_text_color)

    open fun themeMainBackgroundColor(): Int = color(R.color.ks_theme_main_background_color)

    /**
     * Uses theme_primary, while themeMainTintColor uses theme_main_tint_color; both resolve
     * against the passed context.
     */
    open fun navigationTintColor(ctx: Context): Int = ContextCompat.getColor(ctx, R.color.theme_primary)

    open fun navigationTintColorComplement(): Int = color(R.color.ks_navigation_tint_color_complement)

    /**
     * -1 keeps the snackbar's own background.
     */
    open fun snackbarCustomBackgroundColor(ctx: Context): Int = ctx.resources.getInteger(R.integer.ks_snackbar_custom_background_color)

    /**
     * getDimensionPixelSize rounds the dimension to whole pixels for the context's screen density.
     */
    open fun themeDefaultPadding(ctx: Context): Int = ctx.resources.getDimensionPixelSize(R.dimen.ks_theme_default_padding)

    /**
     * The primary button reuses the main tint and its complement, so changing those changes the
     * button too unless these members are overridden.
     */
    open fun themePrimaryButtonBackgroundColor(ctx: Context): Int = themeMainTintColor(ctx)

    open fun themePrimaryButtonTextColor(): Int = themeMainTintColorComplement()

    /**
     * The resource is an integer, converted to Float for the caller.
     */
    open fun themePrimaryButtonFontSize(): Float = res.getInteger(R.integer.ks_theme_primary_button_font_size).toFloat()

    /**
     * Typeface.create picks the family named by ks_theme_font_family in bold; an unknown family
     * name yields the system default family.
     */
    open fun themePrimaryButtonFontFace(ctx: Context): Typeface = Typeface.create(ctx.getString(R.string.ks_theme_font_family), Typeface.BOLD)

    open fun themeH2FontSize(): Float = res.getInteger(R.integer.ks_theme_h2_font_size).toFloat()

    /**
     * The H2 and H3 colors follow themeMainTextColor.
     */
    open fun themeH2Color(): Int = themeMainTextColor()

    open fun themeH2FontFace(ctx: Context): Typeface = Typeface.create(ctx.getString(R.string.ks_theme_font_family), Typeface.BOLD)

    /**
     * Reads through the passed context's resources, unlike themeH2FontSize.
     */
    open fun themeH3FontSize(ctx: Context): Float = ctx.resources.getInteger(R.integer.ks_theme_h3_font_size).toFloat()

    open fun themeH3Color(): Int = themeMainTextColor()

    /**
     * H3 uses the same family as H2 and the button, in normal weight.
     */
    open fun themeH3FontFace(ctx: Context): Typeface = Typeface.create(ctx.getString(R.string.ks_theme_font_family), Typeface.NORMAL)

    // endregion

    // region Readers and sharing

    open fun readerOneReaderEnabled(): Boolean = res.getBoolean(R.bool.ks_reader_one_reader_enabled)

    open fun readerSectionsEnabled(): Boolean = res.getBoolean(R.bool.ks_reader_sections_enabled)

    /**
     * Properties with getters, read from resources on each access.
     */
    open val isReaderDoublePageMode: Boolean get() = res.getBoolean(R.bool.ks_reader_double_page_mode)

    open val isReaderLandscapeOnly: Boolean get() = res.getBoolean(R.bool.ks_reader_landscape_only)

    open fun readerEnableSharing(): Boolean = res.getBoolean(R.bool.ks_reader_enable_sharing)

    open fun readerIsTextToSpeechEnabled(): Boolean = res.getBoolean(R.bool.ks_reader_text_to_speech_enabled)

    open fun readerIsFaceCropEnabled(): Boolean = res.getBoolean(R.bool.ks_reader_face_crop_enabled)

    open fun readerIsSummaryImagesEnabled(): Boolean = res.getBoolean(R.bool.ks_reader_summary_images_enabled)

    open fun usePageNumbersAsArticleSections(): Boolean = res.getBoolean(R.bool.ks_reader_page_numbers_as_article_sections)

    /**
     * Where a shared article links to; null when articles are shared as text.
     */
    open fun sharingKioskBaseURL(): String? = res.getString(R.string.ks_sharing_kiosk_base_url).ifEmpty { null }

    open fun sharingMaxTextCharacter(): Int = res.getInteger(R.integer.ks_sharing_max_text_character)

    /**
     * The string's placeholder receives kioskTitle, so an override of kioskTitle changes the intro
     * too.
     */
    open fun sharingIntroText(activity: Activity): String = activity.getString(R.string.ks_sharing_intro_text, kioskTitle(activity))

    open fun sharingOnlyEmail(): Boolean = res.getBoolean(R.bool.ks_sharing_only_email)

    /**
     * The first line of a shared article: its title and its issue's name.
     */
    open fun sharingHeaderText(issue: KCIssue, article: PdfReader.Article): String =
        res.getString(R.string.ks_sharing_header_text, article.source.title.orEmpty(), issue.name.orEmpty())

    /**
     * Uses the title first; with no title it uses the issue name, then an empty string.
     */
    open fun sharingSubject(issue: KCIssue, article: PdfReader.Article): String = article.source.title ?: issue.name.orEmpty()

    /**
     * The view the old reader shows an article in.
     */
    open fun createArticleWebView(context: Context, contentPath: String): ArticleWebView = ArticleWebView(context, contentPath)

    // endregion

    // region News

    open val articleFeedConfiguration: ArticleFeedConfiguration = ArticleFeedConfiguration(this)

    /**
     * The line above a news item's title: its date.
     */
    open fun rssItemDateText(ctx: Context, article: KCFeedArticle): CharSequence =
        article.date?.let { DateFormat.getLongDateFormat(ctx).format(it) }.orEmpty()

    /**
     * The text of the article content's "surtitre" element, or "".
     */
    open fun rssExtractArticleSurtitre(article: KCFeedArticle): String =
        Regex("class=\"surtitre\"[^>]*>([^<]*)<").find(article.content.orEmpty())?.groupValues?.get(1).orEmpty()

    /**
     * Whether a news item opens its web page in a web dialog instead of the article pager.
     */
    open fun rssOpenWebView(): Boolean = res.getBoolean(R.bool.ks_rss_open_web_view)

    /**
     * Shares the article's title and web page.
     */
    open fun rssShareArticle(activity: Activity, article: KCFeedArticle) {
        // The text is the title and the web address on separate lines, skipping whichever is null;
        // with both null it is empty. The chooser title is the article title too.
        ShareCompat.IntentBuilder(activity).setType("text/plain").setSubject(article.title)
            .setText(listOfNotNull(article.title, article.rawContentUrl).joinToString("\n"))
            .setChooserTitle(article.title).startChooser()
    }

    // The subscribe page is on the publisher's host, at api_port like the APIs.
    open fun rssGetSubscribeUrl(): String = res.getString(R.string.ks_rss_subscribe_url, res.getInteger(R.integer.api_port))

    // endregion
}
