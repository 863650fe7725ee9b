// Stand-in for cn.belrilia.modules.health.service.litearchive.ILiteArchiveFileItemService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.litearchive;

import java.util.List;
import com.github.pagehelper.PageInfo;
import cn.belrilia.modules.health.vo.litearchive.LiteArchiveFileDetailVo;
import cn.belrilia.modules.health.model.litearchive.ArchiveFileItemUpdateParam;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileItem;
import cn.belrilia.common.framework.jqgrid.JqGridParam;

/** 档案文件（本模块仅注入） */
public interface ILiteArchiveFileItemService {

    Long updateArchiveFiles(ArchiveFileItemUpdateParam param);
    void judgeAndUpdateArchiveFilteItemDataState(ArchiveFileItemUpdateParam param, List<Long> fileNameIds);
    PageInfo<LiteArchiveFileDetailVo> queryDetail(JqGridParam param, Long liteArchiveId, Long staffId, Boolean iscompliance);
    List<LiteArchiveFileDetailVo> queryDetailList(Long liteArchiveId);
    void updateStorageLocation(LiteArchiveFileItem item, Long staffId);
    LiteArchiveFileItem getById(Long id);
    void autoRefreshCreateFileItems(Long liteArchiveId);
    void mergeData();
    void mergeYearData();
    void update(LiteArchiveFileItem item, Long staffId);
    List<LiteArchiveFileItem> getDoc5ListByLiteArchiveId(Long liteArchiveId, int year);
    LiteArchiveFileItem getByArchiveAndFileName(Long liteArchiveId, Long fileNameId);
    void updateByPrimaryKey(LiteArchiveFileItem item, Long staffId);
}
