package adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import app.settings.widget.WidgetSettingsFragment;

/**
 * The swatches of the widget colour picker: one square per colour, the selected one outlined. A tap
 * selects the colour and reports it to the listener (the picker, which copies it into its input).
 */
public class ColourAdapter extends BaseAdapter {
    private final String[] colours;
    private String selectedColour;
    private final Context context;
    private final WidgetSettingsFragment.OnSettingChangedListener listener;
    private final boolean isBackgroundColor;

    public ColourAdapter(String[] colours, String selectedColour, Context context,
                         WidgetSettingsFragment.OnSettingChangedListener listener, boolean isBackgroundColor) {
        this.colours = colours;
        this.selectedColour = selectedColour;
        this.context = context;
        this.listener = listener;
        this.isBackgroundColor = isBackgroundColor;
    }

    public void setSelectedColour(String selectedColour) {
        this.selectedColour = selectedColour;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return colours.length;
    }

    @Override
    public Object getItem(int position) {
        return colours[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final String colour = colours[position];
        View view = convertView != null ? convertView : new View(context);
        int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics()));
        view.setLayoutParams(new AbsListView.LayoutParams(size, size));

        GradientDrawable swatch = new GradientDrawable();
        swatch.setColor(parse(colour));
        // The selected colour (compared without case, as typed or as stored) gets a thick outline.
        boolean selected = selectedColour != null && selectedColour.trim().equalsIgnoreCase(colour);
        swatch.setStroke(selected ? size / 8 : 1, selected ? Color.DKGRAY : Color.LTGRAY);
        view.setBackground(swatch);
        view.setContentDescription(colour);
        view.setOnClickListener(v -> {
            setSelectedColour(colour);
            if (listener != null) {
                listener.onSettingChanged(colour, isBackgroundColor);
            }
        });
        return view;
    }

    private static int parse(String colour) {
        try {
            return Color.parseColor(colour);
        } catch (IllegalArgumentException e) {
            return Color.TRANSPARENT;
        }
    }
}
