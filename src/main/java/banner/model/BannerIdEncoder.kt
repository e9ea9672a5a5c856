package banner.model

import java.net.URLEncoder

/**
 * Turns a banner id into the form its stored keys use: URL-encoded, so any character of the id is
 * safe inside a preferences key (plain ids such as "widget_banner" stay as they are).
 */
object BannerIdEncoder {
    fun encode(bannerId: String): String = URLEncoder.encode(bannerId, Charsets.UTF_8.name())
}
