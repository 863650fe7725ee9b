// Stand-in for the back-end ITrainPlanImportService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.train.impl;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.work.train.TrainAttend;
import cn.belrilia.modules.health.entity.work.train.TrainPlan;
import cn.belrilia.modules.health.entity.work.train.TrainPlanImportVo;
import cn.belrilia.modules.health.enums.staff.StaffInfoImportStateEnum;
import cn.belrilia.modules.health.service.work.train.ITrainPlanImportService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.date.DateUtil;
import java.math.BigDecimal;
import java.util.*;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 培训记录导入：列为 培训名称、培训日期(yyyy-MM-dd)、姓名、学时；同名同日的记录归为一次已完成的培训 */
@Primary
@DubboService
public class TrainPlanImportServiceImpl implements ITrainPlanImportService {

    /** 读取并校验各行（姓名须为本企业在册员工）；读不到文件时返回空列表 */
    @Override
    public List<TrainPlanImportVo> getTrainInfoFromExcel(String fileUrl, Long staffId, Long cid) {
        List<TrainPlanImportVo> list = new ArrayList<>();
        List<ArrayList<String>> rows;
        try {
            rows = ExcelUtil.getInstance().getContentFromUrl(fileUrl, List.of(0), List.of(1)).values().iterator().next();
        } catch (Exception e) {
            return list;
        }
        for (int i = 0; i < rows.size(); i++) {
            List<String> r = rows.get(i);
            TrainPlanImportVo vo = new TrainPlanImportVo();
            vo.setRowNum(i + 2);
            vo.setTrainName(r.get(0));
            vo.setStaffName(r.size() > 2 ? r.get(2) : null);
            StringBuilder err = new StringBuilder();
            try {
                vo.setTrainDate(DateUtil.parseDate(r.get(1)));
            } catch (Exception e) {
                err.append("培训日期格式应为yyyy-MM-dd；");
            }
            try {
                vo.setTrainHours(r.size() > 3 && !r.get(3).isEmpty() ? new BigDecimal(r.get(3)) : null);
            } catch (NumberFormatException e) {
                err.append("学时须为数字；");
            }
            StaffInfo staff = MemoryStore.findOne(StaffInfo.class, s -> Objects.equals(s.getCid(), cid) && !Boolean.FALSE.equals(s.getIsValid()) && Objects.equals(s.getStaffName(), vo.getStaffName()));
            if (StringUtils.isBlank(vo.getTrainName())) {
                err.append("培训名称不能为空；");
            }
            if (staff == null) {
                err.append("找不到员工：").append(vo.getStaffName()).append("；");
            } else {
                vo.setStaffId(staff.getId());
            }
            vo.setErrorMsg(err.toString());
            vo.setDataState(err.length() > 0 ? StaffInfoImportStateEnum.error.getValue() : StaffInfoImportStateEnum.normal.getValue());
            list.add(vo);
        }
        return list;
    }

    /** 保存：每个（培训名称、日期）建一次已完成培训，各行记为参加人员；返回导入行数 */
    @Override
    public int importTrainInfo(List<TrainPlanImportVo> list, Long cid, Long staffId) {
        Map<String, TrainPlan> plans = new HashMap<>();
        for (TrainPlanImportVo vo : list) {
            TrainPlan plan = plans.computeIfAbsent(vo.getTrainName() + "|" + vo.getTrainDate(), k -> {
                TrainPlan p = new TrainPlan();
                p.setCid(cid);
                p.setStatus(2);
                p.setTrainDate(vo.getTrainDate());
                return MemoryStore.save(p);
            });
            TrainAttend a = new TrainAttend();
            a.setCid(cid);
            a.setTrainId(plan.getId());
            a.setTrainName(vo.getTrainName());
            a.setTrainDate(vo.getTrainDate());
            a.setStaffId(vo.getStaffId());
            a.setStaffName(vo.getStaffName());
            a.setTrainHours(vo.getTrainHours());
            a.setCreateBy(staffId);
            MemoryStore.save(a);
        }
        return list.size();
    }
}
