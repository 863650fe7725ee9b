/*
 * Static pass-through to UserUtils.isProfessionalCompany, returning its result unchanged.
 */
package cn.belrilia.web.taglibs;

import cn.belrilia.web.util.UserUtils;

public class SystemVersionTypeTag {

	public static Boolean isProfessionalCompany(){
		return UserUtils.isProfessionalCompany();
	}
}
