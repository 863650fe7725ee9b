// Stand-in for cn.belrilia.modules.health.service.litearchive.ILiteArchiveService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.litearchive;

import java.util.Map;
import cn.belrilia.modules.health.vo.litearchive.ZjArchiveCountView;
import com.github.pagehelper.PageInfo;
import cn.belrilia.modules.health.vo.litearchive.TsLiteArchiveVo;
import cn.belrilia.modules.health.vo.litearchive.LiteArchiveVo;
import cn.belrilia.modules.health.entity.litearchive.LiteArchive;
import cn.belrilia.common.framework.jqgrid.JqGridParam;

public interface ILiteArchiveService {
    ZjArchiveCountView getZjArchiveCountViewByCid(Long cid);
    ZjArchiveCountView getLastZjArchiveCountViewByCid(Long cid);

    Map<Integer, Integer> getArchiveStatus(Long cid, String year);
    Map<Integer, ZjArchiveCountView> getArchiveData(Long cid);

    Long isComplianceCompany(Long cid);
    LiteArchive getFirstArchive5ByCid(Long cid, Long staffId);
    PageInfo<LiteArchiveVo> queryVoPage(JqGridParam param, Long cid, Integer archiveType, boolean iscompliance);
    PageInfo<TsLiteArchiveVo> pageTsLiteArchiveVo(JqGridParam param, String kw, Long cid);
    LiteArchive getById(Long id);
    Map<String, Integer> getDoc5FileIdsStatus(ZjArchiveCountView view, Long cid, boolean compliance);
    void update(LiteArchive archive, Long staffId);
    Long checkCertStaffValidDataByYear(String year, Long cid);
    void updateStatus(Long liteArchiveId);
}
