// Stand-in for cn.belrilia.modules.health.service.work.thirdtime.ILiteArchiveTsLinkService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.thirdtime;

import cn.belrilia.modules.health.entity.work.thirdtime.LiteArchiveTsLink;
import cn.belrilia.modules.health.vo.litearchive.TsLiteArchiveVo;

/** 档案与三同时项目关联 */
public interface ILiteArchiveTsLinkService {
    TsLiteArchiveVo getTsLiteArchiveVoByArchiveId(Long archiveId);
    LiteArchiveTsLink getTsLinkByArchiveId(Long archiveId);
    void delArchiveTsLink(Long archiveId, Long staffId);
}
