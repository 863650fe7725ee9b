// Stand-in for cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.harmfactor;

import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import java.util.List;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import com.github.pagehelper.PageInfo;
import java.util.*;
import cn.belrilia.modules.health.entity.base.staff.vo.HarmWorkStaffInfoVo;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorHccheckplanunderway;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWork;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWorkSource;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkAreaSourceVo;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceVo;
import cn.belrilia.modules.health.vo.work.harmFactorDeclare.DeclareHarmWorkNewVo;
import cn.belrilia.modules.health.vo.work.harmfactor.HarmRiskDataVo;
import java.util.Map;
import java.util.Set;

public interface IHarmfactorWorkService {
    List<HarmfactorWorkSourceInfoVo> getHarmfactorListByWork(Long cid, Long workId);
    Integer getOccupationalStaffNumByCid(Long cid);
    List<HarmfactorWorkSourceInfoVo> getHarmfactorListByWorkAndTime(Long cid, Long workId, Date endTime);
    Integer countHarmNumByCid(Long cid);
    String getHarmNamesByWork(Long cid, Long workId, String spliter);

    List<Long> listWorkIdByCid(Long cid);

    PageInfo<HarmfactorWorkSourceVo> pageHarmfactorWork(JqGridParam param, Boolean filterCurrYear);

    PageInfo<HarmfactorWorkSourceInfoVo> pageHarmfactorWorkSourceInfoList(JqGridParam param, Long workSourceId, Long harmId);

    PageInfo<HarmfactorWorkSourceInfoVo> pageActualizeHarmfactorWorkSourceInfoList(JqGridParam param, Long workSourceId, Long harmId);

    HarmfactorWork getById(Long id);

    HarmfactorWork saveHarmfactorWork(HarmfactorWork hw, boolean triggerChange, Long staffId, Long cid);

    HarmfactorWork saveHarmfactorWorkSource(List<HarmfactorWorkSource> list, List<HarmfactorWorkSource> delList, Long workId, Byte contactType, Long workHarmfactorId, Boolean isClone, Long orgId, Long staffId, Long cid);

    void cloneHarmfactorWork(Long clonedWorkId, Long newWorkId, Long staffId, Long cid);

    void delHarmfactorWork(HarmfactorWork hw, Long staffId);

    void delHarmfactorWorkSourceInfo(HarmfactorWorkSource source, Long cid, Long staffId);

    int checkHarmfactorWorkSourceInfo(HarmfactorWorkSource source);

    void updateHarmfactorWorkSourceInfo(HarmfactorWorkSource source, String[] delSource, Long oldHarmId);

    void updateHarmfactorWorkSourceInfo(List<HarmfactorWorkSource> list);

    PageInfo<HarmfactorWorkSourceVo> getHisDataByWork(JqGridParam param, Long workId, Long cid);

    Map<String, Object> importWorkHarm(String fileUrl, Long staffId, Long orgId, Long cid);

    Map<String, Object> importWorkHarmLite(String fileUrl, Long staffId, Long orgId, Long cid);

    Set<Long> getHarmIdsByWorkId(Long cid, Long workId);

    PageInfo<HarmfactorHccheckplanunderway> pageHarmfactorHccheckplanUnderway(JqGridParam param, Boolean isFinish);

    HarmfactorHccheckplanunderway getHarmfactorHccheckplanunderwayById(Long id);

    List<HarmfactorWorkSourceVo> getHarmLinkHccheckplan(Long cid, Long hcplanId, Boolean isFinish, String kw, boolean isAdminModel);

    void saveHarmLinkHccheckplan(List<HarmfactorWorkSource> list, boolean isFinish, Long checkPlanId, boolean isAdminModel, Long cid, Long staffId);

    List<HarmfactorWorkAreaSourceVo> workAreaDetailList(JqGridParam param, Long cid, Long hcId, Boolean isFinish, Boolean isAdminModel);

    String exportImportTemp(Long hcplanId, Long cid);

    List<HarmfactorWorkSourceVo> ImportHarmsource(List<String> fileUrls, Long cid, Long hcplanId);

    PageInfo<HarmWorkStaffInfoVo> listHarmfactorStaffInfo(JqGridParam param, boolean isPage);

    List<HarmRiskDataVo> listHarmRiskData(Long cid);

    DeclareHarmWorkNewVo collectDeclareHarmWorkNum(Long cid);

    PageInfo<HarmfactorWork> getHarmFactorWithWork(JqGridParam param);
    com.github.pagehelper.PageInfo<cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceVo> pageHarmfactorWork(cn.belrilia.common.framework.jqgrid.JqGridParam param, boolean isPage);
    java.util.Set<Long> getHarmIdByGBZ();
}
