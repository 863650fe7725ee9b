// Stand-in for cn.belrilia.modules.health.service.litearchive.ILiteArchiveFileItemChildService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.litearchive;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileItemChild;
import com.github.pagehelper.PageInfo;

/** 档案子项年度条目 */
public interface ILiteArchiveFileItemChildService {
    LiteArchiveFileItemChild addLatelyYearData(Long itemId, Long staffId, Long cid);
    PageInfo<LiteArchiveFileItemChild> queryDetail(JqGridParam param, Long itemId);
    void updateArchiveFiles(LiteArchiveFileItemChild child);
    LiteArchiveFileItemChild getById(Long id);
    void deleteArchiveFiles(Long id, Long fileId, Long staffId);
    LiteArchiveFileItemChild getFileItemChildrenByItemIdAndYear(Long itemId, int year, Long staffId);
}
