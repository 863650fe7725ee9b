// Stand-in for cn.belrilia.modules.health.service.work.reform.IReformItemAcceptanceRecordService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.reform;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.reform.ReformCheckMeasure;
import com.github.pagehelper.PageInfo;
import java.util.List;

public interface IReformItemAcceptanceRecordService {
    PageInfo<ReformCheckMeasure> getPageReformCheckMeasureList(JqGridParam param, ReformCheckMeasure checkMeasure);
    List<String> getCheckMeasureFactorNameList(Long acceptanceId);
    ReformCheckMeasure updateReformCheckMeasureByDetail(ReformCheckMeasure checkMeasure);
    List<ReformCheckMeasure> getReformCheckMeasureList(ReformCheckMeasure checkMeasure);
    Integer deleteReformCheckMeasure(Long id);
}
