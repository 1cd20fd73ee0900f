/*
 * Click handler for a level-picking fragment, acting by mode. Mode 0 opens the activity's drawer,
 * but only while the fragment is added. Any other mode loads a banner and then routes by the
 * stored level. Levels 10, 11 and 12 need a branch: with none stored, the fragment's list is
 * filled with branches read from an asset. Otherwise, and for any other level, a HomeFragment
 * replaces the current screen with title and branch arguments.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.alrarix.telmidtice.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NavClickListener implements View.OnClickListener {

   public final byte mode;
   public final LevelPickerFragment owner;

   public NavClickListener(LevelPickerFragment owner, byte mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      switch(this.mode) {
      case 0:
         if(this.owner.isAdded()) {
            ((DrawerLayout)this.owner.getActivity().findViewById(R.id.drawer_layout)).openDrawer();
            return;
         }
         // When the fragment is not added the click falls through and does nothing.
         break;
      default:
         String level = PrefsHelper.getLevel(this.owner.getActivity());
         Ads.loadBanner(this.owner.getActivity(), this.owner.requireActivity().findViewById(R.id.adLayout));
         if(level.equals("10") || level.equals("11") || level.equals("12")) {
            if(PrefsHelper.getBranch(this.owner.getActivity()).equals("")) {
               this.owner.toolbar.setTitle("اختيار المسلك");
               this.owner.toolbar.setSubtitle("يمكنك تغيير المستوى والمسلك في أي وقت");
               String levelKey = PrefsHelper.getLevel(this.owner.getActivity());
               try {
                  // The asset is a JSON object keyed by level. Each entry's maslak array holds
                  // arrays whose first string is a branch name, e.g. {"10":{"maslak":[["A"]]}}
                  // gives one item A for level 10.
                  JSONObject levels = new JSONObject(this.owner.readAsset("all_nevau.json"));
                  if(levels.has(levelKey)) {
                     JSONObject levelObject = levels.getJSONObject(levelKey);
                     if(levelObject.has("maslak")) {
                        JSONArray tracks = levelObject.getJSONArray("maslak");
                        ArrayList items = new ArrayList();

                        for(int i = 0; i < tracks.length(); ++i) {
                           String name = tracks.getJSONArray(i).getString(0);
                           // The branch name fills the first three ListItem fields; the fourth is
                           // empty.
                           items.add(new ListItem(name, name, name, ""));
                        }

                        // A missing level, missing maslak or empty array leaves the list
                        // untouched; a JSON error is only printed, with the same result.
                        if(!items.isEmpty()) {
                           TrackAdapter adapter = new TrackAdapter(this.owner.getActivity(), this.owner.trackList, items);
                           this.owner.trackList.setAdapter(adapter);
                           adapter.listener = new SelectionCallback(this.owner);
                        }
                     }
                  }
               } catch (JSONException e) {
                  e.printStackTrace();
               }
            } else {
               // With a branch stored, the home screen opens with the level as title and the
               // branch under masslak, added to the back stack so Back returns here.
               FragmentManagerHolder manager = this.owner.requireActivity().fragmentManager();
               FragmentTransactionHelper transaction = new FragmentTransactionHelper(manager);
               HomeFragment fragment = new HomeFragment();
               Bundle arguments = new Bundle();
               arguments.putString("title", PrefsHelper.getLevel(this.owner.getActivity()));
               arguments.putString("masslak", PrefsHelper.getBranch(this.owner.getActivity()));
               fragment.setArguments(arguments);
               transaction.replace(fragment);
               transaction.addToBackStack();
               transaction.commit(false);
               return;
            }
         } else {
            // Other levels skip the branch step: the title is the level's display name and masslak
            // is empty.
            String title = PrefsHelper.getLevelName(this.owner.getActivity());
            FragmentManagerHolder manager = this.owner.requireActivity().fragmentManager();
            FragmentTransactionHelper transaction = new FragmentTransactionHelper(manager);
            HomeFragment fragment = new HomeFragment();
            Bundle arguments = new Bundle();
            arguments.putString("title", title);
            arguments.putString("masslak", "");
            fragment.setArguments(arguments);
            transaction.replace(fragment);
            transaction.addToBackStack();
            transaction.commit(false);
            return;
         }
      }

   }
}
