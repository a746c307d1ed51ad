/*
 * Turns the root view's tag and layout id into the generated binding object for that layout, and
 * turns binding-variable ids back into their names. getDataBinder first confirms the id is one of
 * the ids in the tag map of InnerLayoutIdLookup. It then requires the view's tag to equal that
 * layout's "layout/<name>_0" string before constructing the binding. getLayoutId reads the same
 * map in the other direction, from tag to id, and convertBrIdToString indexes the name array in
 * InnerBrLookup. Both tables are static and are filled when their holder class is first used, so
 * the mapper itself keeps no per-instance state.
 */
package android.databinding;

import android.view.View;

import java.util.HashMap;

class DataBinderMapperImpl extends android.databinding.DataBinderMapper {
  
  public DataBinderMapperImpl() {
  }
  
  /**
   * The result comes from two lookups. containsValue scans the tag map's ids to admit the layout,
   * and the switch then picks the binding class. For example, an id of R.layout.item_band with tag
   * "layout/item_band_0" yields a new ItemBandBinding over the given view and component.
   */
  @Override
  public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, View view, int layoutId) {
    // Only known layouts require a tag; unknown ids simply yield no binding
    if(InnerLayoutIdLookup.sKeys.containsValue(layoutId)) {
      // The tag is read only after the id is known to belong to a mapped layout, so untagged views
      // of other layouts still fall through to null.
      final Object tag = view.getTag();
      // A mapped layout whose root view has no tag cannot be checked against its expected string,
      // so this case throws rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares with equals on the exact tag string, so a different suffix or name
      // throws IllegalArgumentException. For instance, R.layout.item_band paired with
      // "layout/fragment_player_0" is rejected instead of being routed to another binding.
      switch(layoutId) {
        case  net.garvedex.radiotape.R.layout.fragment_paywall:
          if ("layout/fragment_paywall_0".equals(tag)) {
            return new net.garvedex.radiotape.databinding.FragmentPaywallBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_paywall is invalid. Received: " + tag);
        case  net.garvedex.radiotape.R.layout.fragment_equalizer:
          if ("layout/fragment_equalizer_0".equals(tag)) {
            return new net.garvedex.radiotape.databinding.FragmentEqualizerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_equalizer is invalid. Received: " + tag);
        case  net.garvedex.radiotape.R.layout.item_radio_station:
          if ("layout/item_radio_station_0".equals(tag)) {
            return new net.garvedex.radiotape.databinding.ItemRadioStationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_radio_station is invalid. Received: " + tag);
        case  net.garvedex.radiotape.R.layout.item_filter_chip:
          if ("layout/item_filter_chip_0".equals(tag)) {
            return new net.garvedex.radiotape.databinding.ItemFilterChipBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_filter_chip is invalid. Received: " + tag);
        case  net.garvedex.radiotape.R.layout.item_band:
          if ("layout/item_band_0".equals(tag)) {
            return new net.garvedex.radiotape.databinding.ItemBandBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_band is invalid. Received: " + tag);
        case  net.garvedex.radiotape.R.layout.fragment_player:
          if ("layout/fragment_player_0".equals(tag)) {
            return new net.garvedex.radiotape.databinding.FragmentPlayerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_player is invalid. Received: " + tag);
        case  net.garvedex.radiotape.R.layout.fragment_radio_list:
          if ("layout/fragment_radio_list_0".equals(tag)) {
            return new net.garvedex.radiotape.databinding.FragmentRadioListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_radio_list is invalid. Received: " + tag);
        case  net.garvedex.radiotape.R.layout.item_category:
          if ("layout/item_category_0".equals(tag)) {
            return new net.garvedex.radiotape.databinding.ItemCategoryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_category is invalid. Received: " + tag);
        case  net.garvedex.radiotape.R.layout.fragment_added_filters:
          if ("layout/fragment_added_filters_0".equals(tag)) {
            return new net.garvedex.radiotape.databinding.FragmentAddedFiltersBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_added_filters is invalid. Received: " + tag);
        case  net.garvedex.radiotape.R.layout.item_filter:
          if ("layout/item_filter_0".equals(tag)) {
            return new net.garvedex.radiotape.databinding.ItemFilterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_filter is invalid. Received: " + tag);
        case  net.garvedex.radiotape.R.layout.activity_start:
          if ("layout/activity_start_0".equals(tag)) {
            return new net.garvedex.radiotape.databinding.ActivityStartBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_start is invalid. Received: " + tag);
        case  net.garvedex.radiotape.R.layout.fragment_favorites:
          if ("layout/fragment_favorites_0".equals(tag)) {
            return new net.garvedex.radiotape.databinding.FragmentFavoritesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_favorites is invalid. Received: " + tag);
        case  net.garvedex.radiotape.R.layout.fragment_filters:
          if ("layout/fragment_filters_0".equals(tag)) {
            return new net.garvedex.radiotape.databinding.FragmentFiltersBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_filters is invalid. Received: " + tag);
        case  net.garvedex.radiotape.R.layout.activity_main:
          if ("layout/activity_main_0".equals(tag)) {
            return new net.garvedex.radiotape.databinding.ActivityMainBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        case  net.garvedex.radiotape.R.layout.item_subfilter:
          if ("layout/item_subfilter_0".equals(tag)) {
            return new net.garvedex.radiotape.databinding.ItemSubfilterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_subfilter is invalid. Received: " + tag);
      }
    }
    // A layout id reaches this line when it is absent from the tag map. A new layout therefore
    // needs both a map entry and a matching case here, and one without the other ends up returning
    // null.
    return null;
  }
  
  /**
   * Returns null for every id, so no layout is resolved through this array-of-roots variant.
   */
  @Override
  public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }
  
  /**
   * Reverse of the table used above: a tag maps to its layout resource id, and 0 marks both a null
   * tag and an unknown tag. For example, "layout/item_band_0" gives R.layout.item_band, while
   * "layout/item_band" without the suffix gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null check comes before the map lookup, so a null tag always returns 0 instead of being
    // used as a key.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
  
  @Override
  public String convertBrIdToString(int localId) {
    // The range check keeps negative or too-large ids out of the array. Id 2 returns "station",
    // and 5 or -1 return null.
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
      return InnerBrLookup.sKeys[localId];
    }
    return null;
  }
  
  /**
   * The position of each name is its numeric id, and the order lines up with the constants in BR
   * (_all = 0 through vm = 4). Reordering this array would change which name convertBrIdToString
   * reports for an id.
   */
  private static class InnerBrLookup {
    static String sKeys[] = {
        "_all"
        ,"position"
        ,"station"
        ,"viewModel"
        ,"vm"};
  }
  
  /**
   * As a nested static holder, this map is built on first access from getDataBinder or
   * getLayoutId, not when the outer class loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are root-view tag strings and values are layout resource ids; each id appears under
     * exactly one tag here.
     */
    static HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);
    
    static {
      // Insertion order does not matter to either lookup, but keys must stay unique, since a
      // repeated put would silently replace the earlier id.
      sKeys.put("layout/item_band_0", net.garvedex.radiotape.R.layout.item_band);
      sKeys.put("layout/fragment_favorites_0", net.garvedex.radiotape.R.layout.fragment_favorites);
      sKeys.put("layout/fragment_paywall_0", net.garvedex.radiotape.R.layout.fragment_paywall);
      sKeys.put("layout/item_filter_0", net.garvedex.radiotape.R.layout.item_filter);
      sKeys.put("layout/fragment_equalizer_0", net.garvedex.radiotape.R.layout.fragment_equalizer);
      sKeys.put("layout/fragment_player_0", net.garvedex.radiotape.R.layout.fragment_player);
      sKeys.put("layout/activity_main_0", net.garvedex.radiotape.R.layout.activity_main);
      sKeys.put("layout/item_category_0", net.garvedex.radiotape.R.layout.item_category);
      sKeys.put("layout/item_filter_chip_0", net.garvedex.radiotape.R.layout.item_filter_chip);
      sKeys.put("layout/item_radio_station_0", net.garvedex.radiotape.R.layout.item_radio_station);
      sKeys.put("layout/fragment_added_filters_0", net.garvedex.radiotape.R.layout.fragment_added_filters);
      sKeys.put("layout/item_subfilter_0", net.garvedex.radiotape.R.layout.item_subfilter);
      sKeys.put("layout/activity_start_0", net.garvedex.radiotape.R.layout.activity_start);
      sKeys.put("layout/fragment_radio_list_0", net.garvedex.radiotape.R.layout.fragment_radio_list);
      sKeys.put("layout/fragment_filters_0", net.garvedex.radiotape.R.layout.fragment_filters);
    }
  }
}
