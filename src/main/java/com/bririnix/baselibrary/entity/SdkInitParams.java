package com.bririnix.baselibrary.entity;

/**
 * Parameters a game hands to InitEvent.startInit. Init reads none of them yet.
 */
public class SdkInitParams {
}
