// Stand-in for cn.belrilia.modules.health.service.work.train.ITrainAttendService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.train;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.train.QueryTrainParam;
import cn.belrilia.modules.health.entity.work.train.StaffTrainInfo;
import com.github.pagehelper.PageInfo;
import java.util.List;

/** 培训参加人员 */
public interface ITrainAttendService {
    PageInfo<StaffTrainInfo> getTrainRecordListDataGroupByStaffId(JqGridParam param, QueryTrainParam query);
    List<StaffTrainInfo> getTrainRecordListData(QueryTrainParam query);
    Integer getTrainStaffNum(QueryTrainParam query);
}
