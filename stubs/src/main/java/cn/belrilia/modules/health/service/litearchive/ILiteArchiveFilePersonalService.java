// Stand-in for cn.belrilia.modules.health.service.litearchive.ILiteArchiveFilePersonalService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.litearchive;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import com.github.pagehelper.PageInfo;
import java.util.*;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFilePersonal;
import cn.belrilia.modules.health.entity.litearchive.CheckResultImportVo;
import cn.belrilia.modules.health.param.ArchiveSearchParam;
import cn.belrilia.modules.health.vo.archive.Archive503BaseInfoVo;
import java.io.File;
import java.util.List;
import java.util.Map;

public interface ILiteArchiveFilePersonalService {
    LiteArchiveFilePersonal getLiteArchiveFilePersonalByStaffId(Long staffId);
    void addPersonalArchiveByCid(List<Long> staffIds, Long cid, Long staffId, Integer year);
    PageInfo<LiteArchiveFilePersonal> queryDetail(JqGridParam param, ArchiveSearchParam search);
    LiteArchiveFilePersonal getById(Long id);
    List<Long> getArchiveStaffIdsByCid(Long cid);
    void updatePersionArchive(LiteArchiveFilePersonal archive);
    void updatePersonalArchive(String archiveIds, Long staffId);
    void delete(LiteArchiveFilePersonal archive, Long staffId);
    void batchUpdatePersonalRegister(List<Long> archiveIds, Long cid, String storageLocation, Long staffId, Integer year);
    void addFile(Long id, Long[] fileIds, Long cid, Long staffId, boolean now);
    void delFile(Long id, Long fileId, Long cid, Long staffId);
    File getStaffDocInfoFile(Long cid, Long staffId) throws java.io.IOException;
    String handDirtyData(String cids);
    List<CheckResultImportVo> getCheckResultData(String fileUrl, Long staffId, Long cid);
    void importCheckResultData(List<CheckResultImportVo> data, Integer year, Long cid, Long staffId, Long fileId);
    List<CheckResultImportVo> getFilePersonalList(Long cid);
    List<Archive503BaseInfoVo> getArchive503BaseInfoByCid(Long cid);
    Map<String, Object> getPersonalDocMap(Long cid, Long staffId);
    void addPersionArchive(LiteArchiveFilePersonal archive);
}
