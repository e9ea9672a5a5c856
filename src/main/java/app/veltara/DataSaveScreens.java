/*
 * Builds the info destination for the data-saving feature from a title, description, image,
 * header, subtitle, three bullet-point strings and a fixed screen identifier.
 */
package app.veltara;

import com.dalvivik.android.datacounter.DrawableIds;
import com.dalvivik.android.datacounter.StringIds;
import com.dalvivik.android.datacounter.StringResources;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.feature.info.InfoDestination;

public abstract class DataSaveScreens {
  public static final InfoDestination createDataSaveInfo() {
    // The points are listed in the order given here.
    List points = CollectionsKt.listOf(
        StringResources.datasave_info_point_1,
        StringResources.datasave_info_point_2,
        StringResources.datasave_info_point_3
    );
    // The arguments are positional, so swapping two resources of the same type would still
    // compile.
    return new InfoDestination(
        StringResources.datasave_info_title,
        StringResources.datasave_info_description,
        DrawableIds.datasave_info_image,
        StringIds.datasave_info_header,
        StringResources.datasave_info_subtitle,
        points,
        "datasave_info_screen"
    );
  }
}
