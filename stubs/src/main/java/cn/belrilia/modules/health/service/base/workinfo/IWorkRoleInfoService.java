// Stand-in for cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.workinfo;

import java.util.List;

import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkInfoImportVo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkSearchVo;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import com.github.pagehelper.PageInfo;

public interface IWorkRoleInfoService {
    WorkRoleInfo getById(Long id);
    String getWorkNameIncludeOrgName(Long id);
    List<WorkRoleInfo> getWorkRoleInfosByCid(Long cid);
    void addWorkRoleList(List<WorkRoleInfo> works);
    String getHarmNameByWorkRoleInfo(Long cid);
    Integer getWorkInfoCountByCid(Long cid);
    PageInfo<WorkRoleInfo> getWorkRoleInfoListByParmPage(JqGridParam page, WorkSearchVo param);
    Boolean addWorkRoleInfoSubmit(WorkRoleInfo work, Long operatorId, Long cid);
    Boolean editWorkRoleInfoSubmit(WorkRoleInfo work, Long operatorId, Long cid);
    void deleteWorkRoleInfoSubmit(Long id, Long operatorId, Long cid);
    List<WorkRoleInfo> getWorkRoleInfoList(Long cid);
    List<WorkRoleInfo> getWorkRoleInfoListByParm(WorkSearchVo param);
    List<WorkRoleInfo> getWorkRoleInfosByCidAndSearch(Long cid, String searchKey, Long reWork);
    List<WorkRoleInfo> getWorkRoleInfosByCidAndOrgAndSearch(Long cid, Long orgId, String searchKey, Long reWork);
    List<WorkRoleInfo> getWorkRoleInfosByCidAndOrgAndSearchExcludeChoose(Long cid, Long orgId, String searchKey, Long reWork);
    List<WorkRoleInfo> getHarmWorkRoleInfosByCidAndOrgAndSearch(Long cid, Long orgId, String searchKey, Long reWork, List<String> harmTypes);
    List<WorkInfoImportVo> getWorkInfoFromExcel(String fileUrl, Long operatorId, Long cid);
    void importWorkInfo(List<WorkInfoImportVo> list, Long cid, Long operatorId);

    java.util.List<WorkRoleInfo> getWorkRoleOrgNameByCid(Long cid);
}
