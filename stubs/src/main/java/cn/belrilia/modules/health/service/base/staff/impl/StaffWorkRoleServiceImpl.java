// Stand-in for the back-end IStaffWorkRoleService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.staff.impl;

import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.stub.MemoryStore;
import java.util.Map;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.importstaff.BatchStafffWorkVo;
import cn.belrilia.modules.health.enums.staff.StaffWorkStatusEnum;
import com.github.pagehelper.PageInfo;
import java.util.Date;
import java.util.List;
import java.util.Comparator;
import cn.hutool.core.util.ObjectUtil;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/**
 * Staff job-role records live in MemoryStore in this stub. Reads hand back copies from
 * MemoryStore.copyOf, and the role lists also fill in workName from StaffRows.workName.
 * StaffRows.current picks the "current" row. isCurrent counts a record only when its staff row
 * exists and is not marked invalid, and the record is either an outside-unit row, a plurality row,
 * or the current row not yet set to NOWORKED. Edits and deletes take effect only when the given
 * cid matches the stored row, and otherwise do nothing without error. In batchStaffWorkSubmit,
 * type 1 saves a new role through StaffRows.saveRole, and any other type marks the current row as
 * left.
 */
@Primary
@DubboService
public class StaffWorkRoleServiceImpl implements IStaffWorkRoleService {

    /** 员工所属部门：工作信息中的部门及其各岗位所在部门 */
    @Override
    public List<CompanyOrganization> getStaffOrgByStaffId(Long staffId) {
        Set<Long> orgIds = new LinkedHashSet<>();
        StaffBasicWork staffWork = new StaffBasicWorkServiceImpl().getStaffBasicWorkByStaffId(staffId);
        if (staffWork != null && staffWork.getOrgId() != null) {
            orgIds.add(staffWork.getOrgId());
        }
        for (StaffWorkRole role : MemoryStore.list(StaffWorkRole.class, r -> staffId != null && staffId.equals(r.getStaffId()))) {
            WorkRoleInfo work = MemoryStore.get(WorkRoleInfo.class, role.getWorkRoleId());
            if (work != null && work.getOrgId() != null) {
                orgIds.add(work.getOrgId());
            }
        }
        return orgIds.stream().map(id -> MemoryStore.get(CompanyOrganization.class, id)).filter(Objects::nonNull)
                .map(ObjectUtil::cloneByStream).collect(Collectors.toList());
    }

    /** 员工现在的岗位记录（存储中的那条）：本企业、非兼岗、上岗最晚，离岗后仍是这条（状态离岗） */
    public static StaffWorkRole currentRole(Long staffId) {
        return StaffRows.current(staffId);
    }

    /** 记录仍算员工所在：已删除（无效）员工的都不算；本企业非兼岗的只算现在那条且未离岗（转岗、离岗关闭的记录不算），兼岗与外单位记录照旧 */
    public static boolean isCurrent(StaffWorkRole r) {
        StaffWorkRole cur = StaffRows.current(r.getStaffId());
        StaffInfo s = MemoryStore.get(StaffInfo.class, r.getStaffId());
        return s != null && !Boolean.FALSE.equals(s.getIsValid()) && (Boolean.FALSE.equals(r.getIsLocal()) || Boolean.TRUE.equals(r.getIsPlurality())
                || cur != null && cur.getId().equals(r.getId()) && !Objects.equals(cur.getStatus(), StaffWorkStatusEnum.NOWORKED.getValue()));
    }

    @Override
    public StaffWorkRole getCurrentStaffWorkRoleByStaffId(Long staffId) {
        StaffWorkRole r = StaffRows.current(staffId);
        return r == null ? null : MemoryStore.copyOf(StaffWorkRole.class, r.getId());
    }

    /** 兼岗 */
    @Override
    public List<StaffWorkRole> getPluralityStaffWorkRolesByStaffId(Long staffId) {
        return roles(staffId, r -> Boolean.TRUE.equals(r.getIsPlurality()));
    }

    /** 本企业工作经历 */
    @Override
    public PageInfo<StaffWorkRole> getLocalStaffWorkRolesDataByStaffId(JqGridParam jparam, Long staffId) {
        return MemoryStore.page(roles(staffId, r -> !Boolean.FALSE.equals(r.getIsLocal())), jparam.getPage(), jparam.getRows());
    }

    /** 外单位工作经历 */
    @Override
    public PageInfo<StaffWorkRole> getOutsideStaffWorkRolesDataByStaffId(JqGridParam jparam, Long staffId) {
        return MemoryStore.page(roles(staffId, r -> Boolean.FALSE.equals(r.getIsLocal())), jparam.getPage(), jparam.getRows());
    }

    /** 本企业（jparam.cid）岗位记录 */
    @Override
    public PageInfo<StaffWorkRole> getStaffWorkRolesDataByStaffId(JqGridParam jparam, Long staffId) {
        return MemoryStore.page(roles(staffId, r -> !Boolean.FALSE.equals(r.getIsLocal()) && (jparam.getCid() == null || jparam.getCid().equals(r.getCid()))),
                jparam.getPage(), jparam.getRows());
    }

    private List<StaffWorkRole> roles(Long staffId, java.util.function.Predicate<StaffWorkRole> filter) {
        return MemoryStore.list(StaffWorkRole.class, r -> staffId != null && staffId.equals(r.getStaffId()) && filter.test(r)).stream()
                .map(r -> {
                    StaffWorkRole copy = MemoryStore.copyOf(StaffWorkRole.class, r.getId());
                    copy.setWorkName(StaffRows.workName(r));
                    return copy;
                }).collect(Collectors.toList());
    }

    /** 新增工作经历：有岗位 id 为本企业岗位，否则为外单位经历 */
    @Override
    public void addStaffWorkRoleSubmit(StaffWorkRole role, Long loginStaffId, Long cid) {
        role.setId(null);
        role.setCid(cid);
        role.setIsLocal(role.getIsLocal() != null ? role.getIsLocal() : role.getWorkRoleId() != null);
        role.setIsPlurality(Boolean.TRUE.equals(role.getIsPlurality()));
        role.setCreateBy(loginStaffId);
        MemoryStore.save(role);
    }

    @Override
    public StaffWorkRole getStaffWorkRoleById(Long id) {
        return MemoryStore.copyOf(StaffWorkRole.class, id);
    }

    @Override
    public void editStaffWorkRoleSubmit(StaffWorkRole role, Long loginStaffId, Long cid) {
        StaffWorkRole old = MemoryStore.get(StaffWorkRole.class, role.getId());
        if (old != null && Objects.equals(cid, old.getCid())) {
            role.setUpdateBy(loginStaffId);
            MemoryStore.update(role);
        }
    }

    @Override
    public void deleteStaffWorkRoleByStaffWorkRoleId(Long id, Long loginStaffId, Long cid) {
        StaffWorkRole old = MemoryStore.get(StaffWorkRole.class, id);
        if (old != null && Objects.equals(cid, old.getCid())) {
            MemoryStore.delete(StaffWorkRole.class, id);
        }
    }

    /** 首次编辑岗位：员工还没有本企业岗位记录 */
    @Override
    public Boolean getIsFirstEditWorkBy(Long staffId, Long loginStaffId, Long cid) {
        return StaffRows.current(staffId) == null;
    }

    /** 批量：type 1 转岗（旧岗位离岗，新岗位在岗），type 2 离岗 */
    @Override
    public void batchStaffWorkSubmit(Integer type, BatchStafffWorkVo vo, String isSharingSystem) {
        List<Long> ids = StaffRows.ids(vo.getStaffIds());
        if (ids.isEmpty()) {
            throw new IllegalArgumentException("请选择人员");
        }
        if (Objects.equals(type, 1) && vo.getWorkRoleId() == null) {
            throw new IllegalArgumentException("请选择新岗位");
        }
        for (Long id : ids) {
            StaffInfo s = MemoryStore.get(StaffInfo.class, id);
            if (s == null || !Objects.equals(vo.getCid(), s.getCid())) {
                throw new IllegalArgumentException("人员不存在");
            }
            if (Objects.equals(type, 1)) {
                StaffWorkRole role = new StaffWorkRole();
                role.setWorkRoleId(vo.getWorkRoleId());
                role.setBeginTime(vo.getBeginTime() == null ? new Date() : vo.getBeginTime());
                StaffRows.saveRole(id, role, vo.getCid());
            } else {
                StaffWorkRole cur = StaffRows.current(id);
                if (cur != null) {
                    cur.setStatus(StaffWorkStatusEnum.NOWORKED.getValue());
                    cur.setLeaveTime(vo.getLeaveTime() == null ? new Date() : vo.getLeaveTime());
                    cur.setUpdateBy(vo.getLoginBy());
                    MemoryStore.save(cur);
                }
            }
        }
    }

    /** 各员工岗位记录的首次上岗时间设为其最早的上岗时间 */
    @Override
    public void setFirstBeginTime() {
        Map<Long, List<StaffWorkRole>> byStaff = MemoryStore.all(StaffWorkRole.class).stream().filter(r -> r.getStaffId() != null)
                .collect(Collectors.groupingBy(StaffWorkRole::getStaffId));
        byStaff.values().forEach(list -> {
            Date first = list.stream().map(StaffWorkRole::getBeginTime).filter(Objects::nonNull).min(Comparator.naturalOrder()).orElse(null);
            list.forEach(r -> r.setFirstBeginTime(first));
        });
    }

    /** 岗位上的有效员工数 */
    @Override
    public int getWorkerNumByWorkId(Long workId, Long cid) {
        return (int) MemoryStore.list(StaffWorkRole.class, r -> Objects.equals(r.getWorkRoleId(), workId) && Objects.equals(r.getCid(), cid) && isCurrent(r))
                .stream().map(StaffWorkRole::getStaffId).distinct().count();
    }

    /** 这些员工所在岗位 id（去重） */
    @Override
    public List<Long> getWorkIdsByStaffIds(List<Long> staffIds) {
        return MemoryStore.list(StaffWorkRole.class, w -> staffIds.contains(w.getStaffId()) && isCurrent(w)).stream().map(StaffWorkRole::getWorkRoleId).distinct().collect(java.util.stream.Collectors.toList());
    }
}
