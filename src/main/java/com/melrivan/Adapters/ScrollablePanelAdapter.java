package com.melrivan.Adapters;

/**
 * CollectionSheetFragment only creates one of these and never uses it; the panel is filled by
 * ScrollablePanelNewAdapter.
 */
public class ScrollablePanelAdapter {
}
