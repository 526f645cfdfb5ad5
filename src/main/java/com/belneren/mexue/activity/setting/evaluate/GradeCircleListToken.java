/*
 * Subclassing TypeToken keeps the generic List type at runtime, so Gson can parse a JSON array
 * into GradeRedBlueCircle items.
 */
package com.belneren.mexue.activity.setting.evaluate;

import com.belneren.mexue.model.evaluate.GradeRedBlueCircle;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 解析联系人列表（List&lt;GradeRedBlueCircle&gt;）的类型
 */
class GradeCircleListToken extends TypeToken<List<GradeRedBlueCircle>> {

	GradeCircleListToken(EvaContactMessSendActivity activity) {
	}
}
