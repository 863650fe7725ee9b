// Stand-in for the back-end IExistChangeReviewService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.staff.impl;

import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.service.base.staff.IExistChangeReviewService;
import javax.cn.smarthse.modules.health.exception.HealthException;

@Primary
@DubboService
public class ExistChangeReviewServiceImpl implements IExistChangeReviewService {

    /** 为所选员工建变更草稿；员工不存在或已有未结束的申请（草稿、待审）时跳过 */
    @Override
    public List<ExistChangeReview> draughtsStaffInfoExistChange(StaffExistChangeParam param) {
        List<ExistChangeReview> made = new ArrayList<>();
        for (Long staffId : param.getStaffIds() == null ? List.<Long>of() : param.getStaffIds()) {
            StaffInfo s = MemoryStore.get(StaffInfo.class, staffId);
            if (s == null || !Objects.equals(param.getCid(), s.getCid()) || reviews(staffId).stream().anyMatch(r -> r.getState() == 0 || r.getState() == 1)) {
                continue;
            }
            ExistChangeReview r = new ExistChangeReview();
            r.setCid(param.getCid());
            r.setStaffId(staffId);
            r.setUserId(param.getUserId());
            r.setChangeType(param.getChangeType());
            r.setChangeContent(param.getChangeContent());
            r.setState(0);
            made.add(BeanUtil.copyProperties(MemoryStore.save(r), ExistChangeReview.class));
        }
        return made;
    }

    /** 改申请状态（缺省为待审 1） */
    @Override
    public void changeStatusStaffInfoExistChange(StaffExistChangeParam param) {
        if (param.getExistChangeReviews() == null || param.getExistChangeReviews().isEmpty()) {
            throw new HealthException("请选择变更申请");
        }
        for (ExistChangeReview r : param.getExistChangeReviews()) {
            ExistChangeReview row = MemoryStore.get(ExistChangeReview.class, r.getId());
            if (row == null) {
                throw new HealthException("变更申请不存在");
            }
            row.setState(param.getState() == null ? 1 : param.getState());
            MemoryStore.save(row);
        }
    }

    /** 移除草稿 */
    @Override
    public void removeStaffInfoExistChange(StaffExistChangeParam param) {
        for (ExistChangeReview r : param.getExistChangeReviews() == null ? List.<ExistChangeReview>of() : param.getExistChangeReviews()) {
            ExistChangeReview row = MemoryStore.get(ExistChangeReview.class, r.getId());
            if (row != null && row.getState() == 0) {
                MemoryStore.delete(ExistChangeReview.class, r.getId());
            }
        }
    }

    @Override
    public List<StaffExistChangeVo> getStaffInfoExistChangeRecord(Long staffId) {
        StaffInfo s = MemoryStore.get(StaffInfo.class, staffId);
        return s == null ? List.of() : reviews(staffId).stream().map(r -> vo(s, r)).collect(Collectors.toList());
    }

    static List<ExistChangeReview> reviews(Long staffId) {
        return MemoryStore.list(ExistChangeReview.class, r -> Objects.equals(staffId, r.getStaffId()));
    }

    static StaffExistChangeVo vo(StaffInfo s, ExistChangeReview r) {
        StaffExistChangeVo vo = new StaffExistChangeVo();
        vo.setId(s.getId());
        vo.setStaffId(s.getId());
        vo.setRealName(s.getStaffName());
        vo.setWorkName(StaffRows.workName(StaffRows.current(s.getId())));
        if (r != null) {
            vo.setReviewId(r.getId());
            vo.setState(r.getState());
            vo.setChangeType(r.getChangeType());
            vo.setChangeContent(r.getChangeContent());
            vo.setCreateDate(r.getCreateDate());
        }
        return vo;
    }
}
