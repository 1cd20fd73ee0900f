/*
 * Reads the bundled abutmy.txt asset and shows it as HTML in a scrolling text view built entirely
 * in code. It also points the shared activity toolbar's title and navigation button at this
 * screen; the inflater it is given is never used.
 */
package unnamed;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alrarix.telmidtice.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The screen "More" opens from the About developer dialog: the developer text of abutmy.txt
 * on a full page.
 */
public final class DeveloperFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Toolbar toolbar = requireActivity().findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_developer);
        toolbar.setNavigationIcon(R.drawable.ic_menu_costom);
        // Navigation taps go to ClickCallbackListener with mode 4, the same mode the favourites
        // and files screens pass.
        toolbar.setNavigationOnClickListener(new ClickCallbackListener(this, (byte) 4));
        StringBuilder text = new StringBuilder();
        // Each line is joined back with a newline. Html.fromHtml treats newlines as plain
        // whitespace, so breaks show only where the text has HTML tags. If the asset cannot be
        // read, the error is printed and whatever was read so far is shown, which may be an empty
        // page.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(requireContext().getAssets().open("abutmy.txt")))) {
            String line;
            while ((line = reader.readLine()) != null) text.append(line).append("\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Converts 16 dp to pixels, e.g. 32 px of padding on each side at a density of 2.0.
        int pad = (int) (16 * requireContext().getResources().getDisplayMetrics().density);
        TextView textView = new TextView(requireContext());
        textView.setPadding(pad, pad, pad, pad);
        textView.setTextSize(16);
        textView.setText(Html.fromHtml(text.toString()));
        ScrollView scroll = new ScrollView(requireContext());
        scroll.addView(textView);
        return scroll;
    }
}
