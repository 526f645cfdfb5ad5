package com.belneren.mexue.model.sendData;

/**
 * 描述：发送数据基类
 */
public abstract class SendData {

}
