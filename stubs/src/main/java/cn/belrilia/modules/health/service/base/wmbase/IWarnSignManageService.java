// Stand-in for cn.belrilia.modules.health.service.base.wmbase.IWarnSignManageService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.wmbase;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.wmbase.*;
import com.github.pagehelper.PageInfo;
import java.util.List;

public interface IWarnSignManageService {
    List<Integer> getAllRecordYearBySearch(Long cid);
    PageInfo<WarnSignManage> getPagesSignManageBySearchModel(JqGridParam param, WarnSignManage searchModel);
    WarnSignManage getById(Long id);
    WarnSignManage addRecordByCheck(WarnSignManage param);
    WarnSignManage cloneSignManage(Long id, Long staffId);
    void deleteByIds(List<Long> ids, Long staffId);
    Long setTermination(WarnSignManage signManage, Long staffId, cn.belrilia.modules.datacentre.entity.Company company);
    WarnSignManage saveOrSubmitSignManage(WarnSignManage signManage, Integer changeState);
    String verifyData(WarnSignManage signManage);
    void changeRecordReportType(Long id, Integer reportType, Long staffId);
    int getLastTwoYearsCompletedNum(Long cid);
}
