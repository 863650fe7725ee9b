// Stand-in for the radiation-training product's ISUserIntegralProviderService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.radiationTraining.modules.wqxx.provider.impl;

import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import cn.belrilia.stub.MemoryStore;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.radiationTraining.modules.wqxx.provider.ISUserIntegralProviderService;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog.StaffStudyArchivesVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog.StaffStudyIntegralVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.integraLog.StudyArchivesSearchParam;
import cn.hutool.core.util.StrUtil;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

@Primary
@DubboService
public class SUserIntegralProviderServiceImpl implements ISUserIntegralProviderService {

    /** 放射培训系统中该身份证号的用户 id */
    @Override
    public Long getSysUserIdByIdCard(String idCard) {
        WqxxUser u = MemoryStore.findOne(WqxxUser.class, x -> idCard != null && idCard.equalsIgnoreCase(x.getIdCard()));
        return u == null ? null : u.getId();
    }

    /** 本企业的学习记录（userId、姓名非空时过滤） */
    private static List<StaffStudyArchivesVo> logs(StudyArchivesSearchParam p) {
        return MemoryStore.list(StaffStudyArchivesVo.class, l -> Objects.equals(p.getCid(), l.getCid()) && (p.getUserId() == null || p.getUserId().equals(l.getUserId()))
                && (StrUtil.isBlank(p.getStaffName()) || StrUtil.contains(l.getStaffName(), p.getStaffName())));
    }

    /** 学习档案：按人汇总学习次数、积分合计与最近学习时间 */
    @Override
    public LayuiGridData<StaffStudyArchivesVo> getStaffStudyArchivesPageData(StudyArchivesSearchParam p) {
        List<StaffStudyArchivesVo> rows = logs(p).stream().collect(Collectors.groupingBy(StaffStudyArchivesVo::getUserId, java.util.LinkedHashMap::new, Collectors.toList()))
                .values().stream().map(ls -> {
                    StaffStudyArchivesVo vo = new StaffStudyArchivesVo();
                    vo.setUserId(ls.get(0).getUserId());
                    vo.setCid(ls.get(0).getCid());
                    vo.setStaffName(ls.get(0).getStaffName());
                    vo.setStudyNum(ls.size());
                    vo.setIntegral(ls.stream().mapToInt(l -> l.getIntegral() == null ? 0 : l.getIntegral()).sum());
                    vo.setStudyTime(ls.stream().map(StaffStudyArchivesVo::getStudyTime).filter(Objects::nonNull).max(Comparator.naturalOrder()).orElse(null));
                    return vo;
                }).collect(Collectors.toList());
        return new LayuiGridData<>(MemoryStore.page(rows, p.getPage(), p.getLimit()));
    }

    /** 某人的学习次数与积分合计 */
    @Override
    public StaffStudyIntegralVo getStaffStudyIntegralVo(StudyArchivesSearchParam p) {
        List<StaffStudyArchivesVo> ls = p.getUserId() == null ? List.of() : logs(p);
        StaffStudyIntegralVo vo = new StaffStudyIntegralVo();
        vo.setUserId(p.getUserId());
        vo.setStaffName(ls.isEmpty() ? null : ls.get(0).getStaffName());
        vo.setStudyNum(ls.size());
        vo.setTotalIntegral(ls.stream().mapToInt(l -> l.getIntegral() == null ? 0 : l.getIntegral()).sum());
        return vo;
    }

    /** 某人的学习记录，新的在前 */
    @Override
    public LayuiGridData<StaffStudyArchivesVo> getStaffStudyDetailsPageData(StudyArchivesSearchParam p) {
        List<StaffStudyArchivesVo> ls = p.getUserId() == null ? List.of() : logs(p).stream()
                .sorted(Comparator.comparing(StaffStudyArchivesVo::getStudyTime, Comparator.nullsLast(Comparator.reverseOrder()))).collect(Collectors.toList());
        return new LayuiGridData<>(MemoryStore.page(ls, p.getPage(), p.getLimit()));
    }
}
