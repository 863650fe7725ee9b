// Stand-in for the back-end IShieldSendExpireService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.shield.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.service.base.staff.impl.StaffBasicWorkServiceImpl;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.work.shield.*;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldSendExpireLogParam;
import cn.belrilia.modules.health.enums.shield.ShieldCycleUnitEnum;
import cn.belrilia.modules.health.service.base.staff.impl.StaffWorkRoleServiceImpl;
import cn.belrilia.modules.health.service.work.shield.IShieldSendExpireService;
import cn.belrilia.modules.health.vo.work.shield.ShieldDetailVo;
import cn.belrilia.modules.health.vo.work.shield.ShieldExpireUserVo;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.stub.Scope;
import cn.hutool.core.date.DateField;
import cn.hutool.core.date.DateUtil;
import com.github.pagehelper.PageInfo;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 逾期未领取：岗位规则中的用品按发放周期应再领取而未领取时记一条日志（未领取时 realSendTime 为空） */
@Primary
@DubboService
public class ShieldSendExpireServiceImpl implements IShieldSendExpireService {

    private static boolean open(ShieldSendExpireLog l) {
        return l.getRealSendTime() == null;
    }

    /** 日志所记岗位是人员现在所在的岗位（转岗、离岗前岗位的日志不算） */
    private static boolean onPost(ShieldSendExpireLog l) {
        return MemoryStore.findOne(StaffWorkRole.class, w -> Objects.equals(w.getStaffId(), l.getRequirerId()) && Objects.equals(w.getWorkRoleId(), l.getWorkId()) && StaffWorkRoleServiceImpl.isCurrent(w)) != null;
    }

    /** 未删除人员在现在岗位上的未忽略逾期项，按人员汇总并按姓名/工号、部门、岗位筛选 */
    @Override
    public PageInfo<ShieldExpireUserVo> getUserList(JqGridParam gparam, String nameWorkNo, Long orgId, Long workId, Long cid) {
        Map<Long, List<ShieldSendExpireLog>> byUser = MemoryStore.list(ShieldSendExpireLog.class, l -> Objects.equals(l.getCid(), cid) && open(l) && onPost(l)
                && !Boolean.TRUE.equals(l.getIsIgnore()) && (orgId == null || orgId.equals(l.getOrgId())) && (workId == null || workId.equals(l.getWorkId()))
                && (nameWorkNo == null || StringUtils.contains(l.getRequirerName(), nameWorkNo) || nameWorkNo.equals(l.getWorkNo())))
                .stream().collect(Collectors.groupingBy(ShieldSendExpireLog::getRequirerId, LinkedHashMap::new, Collectors.toList()));
        List<ShieldExpireUserVo> users = new ArrayList<>();
        byUser.forEach((requirerId, logs) -> {
            ShieldSendExpireLog first = logs.get(0);
            ShieldExpireUserVo vo = new ShieldExpireUserVo();
            vo.setRequirerId(requirerId);
            vo.setRequirerName(first.getRequirerName());
            vo.setWorkNo(first.getWorkNo());
            vo.setOrgId(first.getOrgId());
            vo.setOrganizationName(first.getOrganizationName());
            vo.setWorkId(first.getWorkId());
            vo.setWorkName(first.getWorkName());
            vo.setShieldIds(logs.stream().map(l -> String.valueOf(l.getShieldId())).collect(Collectors.joining(",")));
            vo.setShieldNames(logs.stream().map(ShieldSendExpireLog::getShieldDetailName).collect(Collectors.joining("、")));
            vo.setExpireCount(logs.size());
            users.add(vo);
        });
        return MemoryStore.page(users, gparam.getPage(), gparam.getRows());
    }

    /** 忽略该人员这些用品的未领取提醒 */
    @Override
    public void ignore(Long requirerId, Long[] shieldIds) {
        List<Long> ids = Arrays.asList(shieldIds);
        MemoryStore.list(ShieldSendExpireLog.class, l -> Objects.equals(l.getRequirerId(), requirerId) && ids.contains(l.getShieldId()) && open(l))
                .forEach(l -> {
                    l.setIsIgnore(true);
                    MemoryStore.save(l);
                });
    }

    /** 规则中用品的名称、功能、说明与发放周期 */
    @Override
    public List<ShieldDetailVo> getShieldDetail(Long[] shieldIds) {
        List<ShieldDetailVo> list = new ArrayList<>();
        for (Long id : shieldIds) {
            ShieldEquipRuleDetail d = MemoryStore.get(ShieldEquipRuleDetail.class, id);
            if (d != null) {
                ShieldDetailVo vo = new ShieldDetailVo();
                vo.setShieldId(id);
                vo.setDetailName(d.getDetailName());
                vo.setFunc(d.getFunc());
                vo.setShieldDesc(d.getShieldDesc());
                vo.setShieldCycle(cycle(d));
                list.add(vo);
            }
        }
        return list;
    }

    @Override
    public List<ShieldSendExpireLog> getExportList(ShieldSendExpireLogParam param) {
        return MemoryStore.list(ShieldSendExpireLog.class, l -> Objects.equals(l.getCid(), param.getCid()) && Scope.valid(MemoryStore.get(StaffInfo.class, l.getRequirerId()))
                && (param.getIsIgnore() == null || param.getIsIgnore().equals(Boolean.TRUE.equals(l.getIsIgnore())))
                && (StringUtils.isBlank(param.getRequirerName()) || StringUtils.contains(l.getRequirerName(), param.getRequirerName()))
                && (StringUtils.isBlank(param.getShieldDetailName()) || StringUtils.contains(l.getShieldDetailName(), param.getShieldDetailName())))
                .stream().sorted(Comparator.comparing(ShieldSendExpireLog::getId).reversed()).collect(Collectors.toList());
    }

    @Override
    public PageInfo<ShieldSendExpireLog> getPage(JqGridParam gparam, ShieldSendExpireLogParam param) {
        return MemoryStore.page(getExportList(param), gparam.getPage(), gparam.getRows());
    }

    /** 发放单完成后：其领取人已领的用品的未领取日志记下实际领取时间 */
    @Override
    public void removeIgnore(Long sendId) {
        ShieldSend send = MemoryStore.get(ShieldSend.class, sendId);
        for (ShieldSendRecord r : ShieldSendServiceImpl.records(sendId)) {
            for (ShieldSendRecordDetail d : Optional.ofNullable(r.getDetails()).orElse(List.of())) {
                MemoryStore.list(ShieldSendExpireLog.class, l -> open(l) && Objects.equals(l.getRequirerId(), r.getRequirerId()) && Objects.equals(l.getShieldId(), d.getShieldId()))
                        .forEach(l -> {
                            l.setRealSendTime(send == null || send.getSendTime() == null ? new Date() : send.getSendTime());
                            MemoryStore.save(l);
                        });
            }
        }
    }

    /** 岗位规则中有发放周期的用品：岗位上未删除的人员上次领取（已完成发放单）加周期早于今天且无未结日志时记一条 */
    @Override
    public void addLogs() {
        Date now = new Date();
        for (ShieldEquipRuleDetail d : MemoryStore.list(ShieldEquipRuleDetail.class, d -> d.getCycle() != null && d.getCycle() > 0 && d.getWorkId() != null)) {
            for (StaffWorkRole sw : MemoryStore.list(StaffWorkRole.class, w -> Objects.equals(w.getWorkRoleId(), d.getWorkId()) && StaffWorkRoleServiceImpl.isCurrent(w))) {
                Date last = lastFetch(sw.getStaffId(), d.getId());
                Date due = last == null ? null : DateUtil.offset(last, field(d.getCycleUnit()), d.getCycle());
                boolean logged = MemoryStore.findOne(ShieldSendExpireLog.class, l -> open(l) && Objects.equals(l.getRequirerId(), sw.getStaffId()) && Objects.equals(l.getShieldId(), d.getId())) != null;
                if (!logged && (due == null || due.before(now))) {
                    MemoryStore.save(log(d, sw, last, due));
                }
            }
        }
    }

    private static ShieldSendExpireLog log(ShieldEquipRuleDetail d, StaffWorkRole sw, Date last, Date due) {
        StaffInfo staff = MemoryStore.get(StaffInfo.class, sw.getStaffId());
        WorkRoleInfo work = MemoryStore.get(WorkRoleInfo.class, d.getWorkId());
        ShieldSendExpireLog l = new ShieldSendExpireLog();
        l.setCid(d.getCid());
        l.setRequirerId(sw.getStaffId());
        l.setRequirerName(staff == null ? null : staff.getStaffName());
        StaffBasicWork staffWork = new StaffBasicWorkServiceImpl().getStaffBasicWorkByStaffId(sw.getStaffId());
        l.setWorkNo(staffWork == null ? null : staffWork.getWorkNo());
        l.setOrgId(work == null ? null : work.getOrgId());
        l.setOrganizationName(work == null ? null : ShieldSendServiceImpl.orgName(work.getOrgId()));
        l.setWorkId(d.getWorkId());
        l.setWorkName(work == null ? null : work.getWorkName());
        l.setShieldId(d.getId());
        l.setShieldDetailName(d.getDetailName());
        l.setFunc(d.getFunc());
        l.setShieldDesc(d.getShieldDesc());
        l.setShieldCycle(cycle(d));
        l.setLastSendTime(last);
        l.setExpireDate(due);
        l.setIsIgnore(false);
        return l;
    }

    private static Date lastFetch(Long staffId, Long shieldId) {
        return MemoryStore.list(ShieldSend.class, s -> Objects.equals(s.getStatus(), (byte) 1) && s.getSendTime() != null).stream()
                .filter(s -> ShieldSendServiceImpl.records(s.getId()).stream().anyMatch(r -> Objects.equals(r.getRequirerId(), staffId)
                        && Optional.ofNullable(r.getDetails()).orElse(List.of()).stream().anyMatch(x -> Objects.equals(x.getShieldId(), shieldId))))
                .map(ShieldSend::getSendTime).max(Date::compareTo).orElse(null);
    }

    private static DateField field(Byte unit) {
        return Objects.equals(unit, ShieldCycleUnitEnum.day.getCode()) ? DateField.DAY_OF_YEAR : Objects.equals(unit, ShieldCycleUnitEnum.year.getCode()) ? DateField.YEAR : DateField.MONTH;
    }

    private static String cycle(ShieldEquipRuleDetail d) {
        return d.getCycle() == null ? null : d.getCycle() + Arrays.stream(ShieldCycleUnitEnum.values()).filter(u -> u.getCode().equals(d.getCycleUnit())).map(ShieldCycleUnitEnum::getName).findFirst().orElse("月");
    }
}
