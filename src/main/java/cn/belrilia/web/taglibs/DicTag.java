/*
 * Exposes the dictionary-value query by type code as a static call, delegating to a service taken
 * from the Spring context.
 */
package cn.belrilia.web.taglibs;

import cn.belrilia.common.util.SpringContextHolder;
import cn.belrilia.modules.health.service.sys.dic.IDicTypeService;
import cn.belrilia.modules.health.service.sys.dic.IDicValueService;
import cn.belrilia.modules.health.vo.sys.dic.DicValueVo;

import java.util.List;

public class DicTag {

	/**
	 * Both services are fetched once, when the class is first initialised, so the Spring context
	 * must be ready before this class is first used.
	 */
	private static IDicValueService dicValueService = SpringContextHolder.getBean(IDicValueService.class);
	
	private static IDicTypeService dicTypeService = SpringContextHolder.getBean(IDicTypeService.class);

	/**
	 * 通过字典类型查询字典值
	 * @param typeCode
	 * @return
	 */
	public static List<DicValueVo> queryDicValueByTypeCode(String typeCode){
		return dicValueService.queryDicValueByTypeCode(typeCode);
	}

}
