package com.galravio.util;

/**
 * Fixed data: insurers' service lines (A name, B number), and the cities where violations can be
 * queried, with what each needs of the engine number (engineno) and frame number (classno):
 * -1 the whole number, 0 none, N its last N characters.
 */
public class IllegalQueryInfo {
	/**
	 * Entry order is list order: ContactInsuranceActvityTest expects the second entry in row 1.
	 */
	public static final String insurers = "[{\"A\":\"中国人保财险\",\"B\":\"95518\"},{\"A\":\"中国平安\",\"B\":\"95511\"},"
			+ "{\"A\":\"太平洋保险\",\"B\":\"95500\"},{\"A\":\"中华联合\",\"B\":\"95585\"},{\"A\":\"大地保险\",\"B\":\"95590\"},"
			+ "{\"A\":\"阳光保险\",\"B\":\"95510\"},{\"A\":\"太平保险\",\"B\":\"95589\"},{\"A\":\"天安保险\",\"B\":\"95505\"}]";

	/**
	 * For example, 西安 asks for the last 6 of the engine number and the last 7 of the frame number.
	 * 武汉 hides the engine row, and 重庆 wants both numbers whole.
	 */
	public static final String content = "["
			+ "{\"city_name\":\"北京\",\"city_id\":\"BJ\",\"engineno\":0,\"classno\":0},"
			+ "{\"city_name\":\"上海\",\"city_id\":\"SH\",\"engineno\":6,\"classno\":0},"
			+ "{\"city_name\":\"天津\",\"city_id\":\"TJ\",\"engineno\":4,\"classno\":0},"
			+ "{\"city_name\":\"重庆\",\"city_id\":\"CQ\",\"engineno\":-1,\"classno\":-1},"
			+ "{\"city_name\":\"广州\",\"city_id\":\"GD_GZ\",\"engineno\":6,\"classno\":6},"
			+ "{\"city_name\":\"深圳\",\"city_id\":\"GD_SZ\",\"engineno\":6,\"classno\":6},"
			+ "{\"city_name\":\"杭州\",\"city_id\":\"ZJ_HZ\",\"engineno\":6,\"classno\":0},"
			+ "{\"city_name\":\"南京\",\"city_id\":\"JS_NJ\",\"engineno\":6,\"classno\":4},"
			+ "{\"city_name\":\"苏州\",\"city_id\":\"JS_SZ\",\"engineno\":4,\"classno\":4},"
			+ "{\"city_name\":\"武汉\",\"city_id\":\"HB_WH\",\"engineno\":0,\"classno\":3},"
			+ "{\"city_name\":\"成都\",\"city_id\":\"SC_CD\",\"engineno\":6,\"classno\":6},"
			+ "{\"city_name\":\"西安\",\"city_id\":\"SN_XA\",\"engineno\":6,\"classno\":7}]";
}
