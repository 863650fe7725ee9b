// Stand-in for cn.belrilia.modules.health.service.work.thirdtime.simple.ITsProjectSimpleService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.thirdtime.simple;
import cn.belrilia.common.framework.database.persistence.LayUiResponseResult;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.param.threeTime.EditParam;
import com.github.pagehelper.PageInfo;
import java.util.Date;

import cn.belrilia.modules.health.pojo.self.TsProjectInfo;
import java.util.Map;

public interface ITsProjectSimpleService {
    Map<String, Map<Integer, Integer>> getCountForVisualize(Long cid);

    TsProjectInfo getFinishAndTotalNum(Long cid);

    TsProjectSimple getById(Long id);

    PageInfo<TsProjectSimple> pageTsProjectSimple(JqGridParam param, Integer year, Byte eType);

    TsProjectSimple saveOrUpdateTsProject(TsProjectSimple ts, Long staffId, Long cid);

    void delTsProject(TsProjectSimple ts, Long staffId);

    int countClosedNum(Long cid);

    LayUiResponseResult<TsProjectSimple> pageList(SearchParam param);

    TsProjectSimple getDetailById(Long id);

    TsProjectSimple saveInfo(TsProjectSimple ts, EditParam param);

    void superviseBack2Default(Long id, Long staffId, String superviseName);

    Boolean existFinishedProjects(Long cid, Date before);

    void submitNewCompanyGuideTsProject(Long projectId, Company company, StaffInfo staff);

    void changeLastYearINGProjectStatus(Long cid);

    void syncData(Long cid);

    void resetTsProject(Long cid);
}
