// Stand-in for the back-end IStaffInfoExportService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.staff.impl;

import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import cn.hutool.core.bean.BeanUtil;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoExportService;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.datacentre.enums.SysParamGroupEnum;
import cn.belrilia.modules.datacentre.model.system.SysParamModel;
import cn.belrilia.modules.datacentre.provider.system.impl.SysParamProvideServiceImpl;
import cn.belrilia.modules.health.enums.staff.StaffWorkStatusEnum;

@Primary
@DubboService
public class StaffInfoExportServiceImpl implements IStaffInfoExportService {

    @Override
    public List<StaffShowInfo> exportStaffInfoListBySearchParam(StaffInfoSearchParam param) {
        return StaffRows.search(param).stream().map(StaffRows::show).collect(Collectors.toList());
    }

    /** 导出行：列表行加上基础信息、工号、放射工作（类别只对放射工作人员）、用工形式与当前岗位的时间 */
    @Override
    public List<StaffShowInfoExportVo> exportStaffInfosBySearchParam(StaffInfoSearchParam param) {
        return StaffRows.search(param).stream().map(s -> {
            StaffShowInfo show = StaffRows.show(s);
            StaffShowInfoExportVo vo = BeanUtil.copyProperties(show, StaffShowInfoExportVo.class);
            StaffBasicInfo b = StaffRows.basic(s);
            StaffWorkRole r = StaffRows.current(s.getId());
            StaffBasicWork w = new StaffBasicWorkServiceImpl().getStaffBasicWorkByStaffId(s.getId());
            vo.setIdCardNo(show.getIdCard());
            vo.setOutsourceName(s.getOutsource() == null ? null : s.getOutsource() == 1 ? "劳务派遣" : "劳务外包");
            vo.setWorkNo(w == null ? null : w.getWorkNo());
            vo.setIsRadiationName(w == null || w.getIsRadiation() == null ? null : w.getIsRadiation() ? "是" : "否");
            vo.setRadiationTypeName(w == null || !Boolean.TRUE.equals(w.getIsRadiation()) || w.getRadiationType() == null ? null : new SysParamProvideServiceImpl().getSysParamListByChildren(SysParamGroupEnum.occup_exposure_workingtype.getValue())
                    .stream().filter(p -> w.getRadiationType().equals(p.getParamCode())).map(SysParamModel::getParamName).findFirst().orElse(null));
            vo.setSexName(b == null ? null : b.getGender());
            vo.setEducationName(b == null ? null : b.getEducation());
            vo.setWorkStatusName(r == null || r.getStatus() == null ? null : Arrays.stream(StaffWorkStatusEnum.values())
                    .filter(e -> e.getValue() == r.getStatus()).map(StaffWorkStatusEnum::getName).findFirst().orElse(null));
            vo.setCurrentWorkBeginTimeStr(r == null || r.getBeginTime() == null ? null : DateUtils.format(r.getBeginTime(), "yyyy-MM-dd"));
            vo.setCurrentWorkLeaveTimeStr(r == null || r.getLeaveTime() == null ? null : DateUtils.format(r.getLeaveTime(), "yyyy-MM-dd"));
            vo.setFirstBeginTimeStr(r == null || r.getFirstBeginTime() == null ? null : DateUtils.format(r.getFirstBeginTime(), "yyyy-MM-dd"));
            return vo;
        }).collect(Collectors.toList());
    }
}
