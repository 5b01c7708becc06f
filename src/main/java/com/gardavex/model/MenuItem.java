/*
 * Holds one menu or side bar entry, read from the JSON keys icon, action and text and exposed
 * through read-only getters.
 */
package com.gardavex.model;

import com.google.gson.annotations.SerializedName;

public class MenuItem {
  /**
   * text : 菜单值
   */

  @SerializedName("icon")
  private String icon;

  @SerializedName("action")
  private String action;

  @SerializedName("text")
  private String text;

  public String getIcon() {
    return icon;
  }

  public String getAction() {
    return action;
  }

  public String getText() {
    return text;
  }
}
