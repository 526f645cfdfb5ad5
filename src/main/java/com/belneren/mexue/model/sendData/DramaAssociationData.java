package com.belneren.mexue.model.sendData;

/**
 * 描述：戏剧社团发布时发送的数据: 与戏剧报名的数据相同(活动编码、标题、文字内容与待发送图片)
 */
public class DramaAssociationData extends DramaData {
}
