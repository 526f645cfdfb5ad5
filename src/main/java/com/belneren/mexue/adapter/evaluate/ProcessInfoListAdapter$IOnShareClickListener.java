package com.belneren.mexue.adapter.evaluate;

import com.belneren.mexue.model.evaluate.ProcessInfoList;

/**
 * Receives the entry whose share button was tapped.
 */
public interface ProcessInfoListAdapter$IOnShareClickListener
{
  public abstract void onClick(ProcessInfoList paramProcessInfoList);
}
