/*
 * Holds a status number and a date string read from the JSON keys status and date.
 */
package com.gardavex.model;

import com.google.gson.annotations.SerializedName;

/**
 * 获取当前状态
 */
public class StatusItem {
  /**
   * status : 1
   */

  @SerializedName("status")
  private int status;

  @SerializedName("date")
  private String date;

  public int getStatus() {
    return status;
  }

  public String getDate() {
    return date;
  }
}
