/*
 * Stand-in: the QQ share SDK's error report.
 */
package com.tencent.tauth;

public class UiError {
    public String errorMessage;
}
