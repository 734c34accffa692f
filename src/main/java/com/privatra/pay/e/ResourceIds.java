/*
 * Looks up resource ids by name at run time in the context's own package, with one method per
 * resource type; Resources.getIdentifier returns 0 when no resource of that name and type exists.
 */
package com.privatra.pay.e;

import android.content.Context;

public class ResourceIds
{
  public static int getLayoutId(Context context, String name)
  {
    return context.getResources().getIdentifier(name, "layout", context.getPackageName());
  }
  
  public static int getStyleId(Context context, String name)
  {
    return context.getResources().getIdentifier(name, "style", context.getPackageName());
  }
  
  public static int getViewId(Context context, String name)
  {
    return context.getResources().getIdentifier(name, "id", context.getPackageName());
  }
  
  public static int getColorId(Context context, String name)
  {
    return context.getResources().getIdentifier(name, "color", context.getPackageName());
  }
}
