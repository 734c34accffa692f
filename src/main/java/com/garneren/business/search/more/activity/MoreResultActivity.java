/*
 * Shows one result fragment for one result kind. start() packs the kind, keyword, entrance
 * location and theme config id into the intent, and onCreate hands all of those extras to the
 * fragment as its arguments. newFragment picks the fragment class from the kind and the SDK's
 * offline flag, and adds the dataType that the local fragments read. Theme and zqh kinds always
 * get their network fragment, and any unknown or null kind falls back to services.
 */
package com.garneren.business.search.more.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.garneren.business.search.R;
import com.garneren.business.search.more.fragment.CommonLocalFragment;
import com.garneren.business.search.more.fragment.CommonNetFragment;
import com.garneren.business.search.more.fragment.ServiceLocalFragment;
import com.garneren.business.search.more.fragment.ServiceNetFragment;
import com.garneren.business.search.more.fragment.ThemeNetFragment;
import com.garneren.business.search.more.fragment.UnionLocalFragment;
import com.garneren.business.search.more.fragment.UnionNetFragment;
import com.garneren.business.search.more.fragment.ZQHServiceFragment;
import com.garneren.lib.search.SearchSdk;

/**
 * "更多结果"页：按类型放一个结果 fragment；离线模式下服务与部门在本地数据中查找。
 */
public class MoreResultActivity extends AppCompatActivity {

  public static final String TYPE_SERVICE = "service";
  public static final String TYPE_UNION = "union";
  public static final String TYPE_THEME = "theme";
  public static final String TYPE_ZQH = "zqh";

  /**
   * Extra key for the result kind; newFragment reads it back from the same bundle.
   */
  static final String KEY_TYPE = "type";

  public static void start(Context context, String type, String keyword, String entranceLocation,
                           String themeConfigId) {
    Intent intent = new Intent(context, MoreResultActivity.class);
    intent.putExtra(KEY_TYPE, type);
    intent.putExtra(CommonNetFragment.KEY_KEYWORD, keyword);
    intent.putExtra(CommonNetFragment.KEY_ENTRANCE_LOCATION, entranceLocation);
    // Stored under a literal key; SearchMainActivity passes a value only when opening theme
    // results and null in all other cases.
    intent.putExtra("themeConfigId", themeConfigId);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.search_more_activity);
    // Runs only on a fresh start; after recreation the fragment manager restores the fragment it
    // already holds, and adding another would stack a second one in the container.
    if (savedInstanceState == null) {
      // With no extras, an empty bundle is used, which yields the service fragment.
      Bundle args = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
      // newFragment must run before setArguments because it writes dataType into the same args
      // bundle.
      Fragment fragment = newFragment(args.getString(KEY_TYPE), SearchSdk.getInstance().isOfflineMode(), args);
      fragment.setArguments(args);
      getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commitNow();
    }
  }

  /**
   * For example, type "union" with offline true writes dataType "2" and returns
   * UnionLocalFragment; a null type with offline false writes "1" and returns ServiceNetFragment.
   */
  static Fragment newFragment(String type, boolean offline, Bundle args) {
    if (TYPE_UNION.equals(type)) {
      args.putString(CommonLocalFragment.KEY_DATA_TYPE, "2");
      return offline ? new UnionLocalFragment() : new UnionNetFragment();
    } else if (TYPE_THEME.equals(type)) {
      return new ThemeNetFragment();
    } else if (TYPE_ZQH.equals(type)) {
      return new ZQHServiceFragment();
    }
    args.putString(CommonLocalFragment.KEY_DATA_TYPE, "1");
    return offline ? new ServiceLocalFragment() : new ServiceNetFragment();
  }
}
