package com.talnenix.kxtxmember.interfaces;

/**
 * Receives the new unload count whenever it changes.
 */
public interface ReReferViewListener {
  public void refreshUnloadNumber(int unloadNumber);
}
