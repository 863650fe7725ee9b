// Stand-in for cn.belrilia.modules.health.service.litearchive.simple.ILiteArchiveSimpleService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.litearchive.simple;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.vo.litearchive.TsLiteArchiveVo;
import com.github.pagehelper.PageInfo;

/** 简易版三同时档案 */
public interface ILiteArchiveSimpleService {
    PageInfo<TsLiteArchiveVo> getTsLiteArchivePage(JqGridParam param, String kw, Long cid, Boolean finish, Boolean iscompliance);
}
