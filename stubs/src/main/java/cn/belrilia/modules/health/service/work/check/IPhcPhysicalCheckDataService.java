// Stand-in for cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.check;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.excel.ExcelContent;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckData;
import cn.belrilia.modules.health.entity.work.check.vo.*;
import com.github.pagehelper.PageInfo;
import java.util.*;

/** 体检数据 */
public interface IPhcPhysicalCheckDataService {
    Integer[] checkTypeUserCount(Long cid, Integer year);
    Integer selectCountByCheckIdAndType(PhcPhysicalYearCountQuery query);
    void addExistCheckResults(Map<Long, List<ArrayList<ExcelContent>>> staffRows, Long checkId, Byte checkType, Long staffId, Long cid);
    void addNeedAddStaffInfosCheckResults(List<ArrayList<ExcelContent>> rows, Long checkId, Byte checkType, Long staffId, Long cid);
    void addNeedUpdateStaffInfosCheckResults(Map<Long, List<ArrayList<ExcelContent>>> staffRows, Long checkId, Byte checkType, Long staffId, Long cid);
    PageInfo<PhcPhysicalCheckDataVO> getList(JqGridParam gparam, PhcPhysicalCheckQuery param);
    PageInfo<PhcPhysicalCheckDataVO> getRecheckPage(JqGridParam gparam, PhcPhysicalCheckQuery param);
    List<PhcPhysicalCheckDataVO> selectStaff(PhcPhysicalCheckQuery param);
    PhcPhysicalCheckData getDataDetailById(PhcPhysicalCheckData data);
    PhcPhysicalCheckData getDataDetailByQuery(PhcPhysicalCheckData query);
    Boolean hasDataExist(PhcPhysicalCheckData query);
    PhcPhysicalCheckData insertOrUpdate(PhcPhysicalCheckData data, Long staffId, Long cid);
    PhcPhysicalCheckData addStaffs(PhcPhysicalCheckData data, String staffIds, Long staffId, Long cid);
    void deleteByInfo(PhcPhysicalCheckData data);
    Integer getAllCheckResultStaffCountByByQuery(PhcPhysicalCheckQuery param);
    PageInfo<StaffCheckCountResult> getConfirmationStaffList(JqGridParam param, Long checkId, Byte confirmationType);
}
