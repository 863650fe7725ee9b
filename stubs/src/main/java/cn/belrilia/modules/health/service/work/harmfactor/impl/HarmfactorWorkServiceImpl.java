// Stand-in for the back-end IHarmfactorWorkService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.harmfactor.impl;

import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import lombok.Data;
import cn.hutool.core.util.ObjectUtil;
import java.util.stream.Collectors;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import cn.hutool.core.bean.BeanUtil;
import com.github.pagehelper.PageInfo;
import java.util.*;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWork;

@Primary
@DubboService
public class HarmfactorWorkServiceImpl implements IHarmfactorWorkService {

    /** 企业某岗位接触的危害因素 */
    @Override
    public List<HarmfactorWorkSourceInfoVo> getHarmfactorListByWork(Long cid, Long workId) {
        return MemoryStore.list(HarmfactorWorkSourceInfoVo.class, h -> Objects.equals(cid, h.getCid()) && Objects.equals(workId, h.getWorkId()));
    }

    /** 接触职业病危害因素的岗位人员 */
    @Data
    public static class HarmfactorWorkStaff implements java.io.Serializable {
        private Long id;
        private Long cid;
        private Long staffId;
        private String harmFactorName;
    }

    /** 接害人数（按人去重） */
    @Override
    public Integer getOccupationalStaffNumByCid(Long cid) {
        return (int) MemoryStore.list(HarmfactorWorkStaff.class, h -> Objects.equals(h.getCid(), cid)).stream().map(HarmfactorWorkStaff::getStaffId).distinct().count();
    }

    /** 岗位在 endTime 时接触的危害因素（开始不晚于、结束不早于该日） */
    @Override
    public List<HarmfactorWorkSourceInfoVo> getHarmfactorListByWorkAndTime(Long cid, Long workId, Date endTime) {
        return MemoryStore.list(HarmfactorWorkSourceInfoVo.class, h -> Objects.equals(cid, h.getCid()) && Objects.equals(workId, h.getWorkId())
                && (endTime == null || (h.getBeginTime() == null || !h.getBeginTime().after(endTime)) && (h.getEndTime() == null || !h.getEndTime().before(endTime))))
                .stream().map(h -> BeanUtil.copyProperties(h, HarmfactorWorkSourceInfoVo.class)).collect(Collectors.toList());
    }

    /** 企业接触的危害因素种数 */
    @Override
    public Integer countHarmNumByCid(Long cid) {
        return (int) MemoryStore.list(HarmfactorWork.class, h -> Objects.equals(h.getCid(), cid)).stream().map(HarmfactorWork::getHarmId).distinct().count();
    }

    /** 岗位的危害因素名称，以 spliter 连接 */
    @Override
    public String getHarmNamesByWork(Long cid, Long workId, String spliter) {
        return MemoryStore.list(HarmfactorWork.class, h -> Objects.equals(h.getCid(), cid) && Objects.equals(h.getWorkId(), workId)).stream()
                .map(HarmfactorWork::getHarmName).distinct().collect(Collectors.joining(spliter));
    }
}
