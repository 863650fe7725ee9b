// Stand-in for the back-end IShieldSendService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.shield.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.work.shield.ShieldSend;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendRecord;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendRecordDetail;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldSendCount;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldSendInfo;
import cn.belrilia.modules.health.service.work.shield.IShieldSendService;
import cn.belrilia.modules.health.vo.work.shield.ShieldSendCountParamVo;
import cn.belrilia.modules.health.vo.work.shield.ShieldSendCountVo;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.date.DateUtil;
import com.github.pagehelper.PageInfo;
import java.time.LocalDate;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 防护用品发放单：领取记录另表保存（ShieldSendRecord.sendId） */
@Primary
@DubboService
public class ShieldSendServiceImpl implements IShieldSendService {

    static List<ShieldSendRecord> records(Long sendId) {
        return MemoryStore.list(ShieldSendRecord.class, r -> Objects.equals(r.getSendId(), sendId) && !Boolean.FALSE.equals(r.getIsValid()));
    }

    @Override
    public List<ShieldSend> listDetails(ShieldSend param) {
        return MemoryStore.find(ShieldSend.class, param).stream().filter(s -> !Boolean.FALSE.equals(s.getIsValid()))
                .sorted(Comparator.comparing(ShieldSend::getUpdateDate, Comparator.nullsLast(Comparator.reverseOrder()))).collect(Collectors.toList());
    }

    @Override
    public PageInfo<ShieldSend> getList(JqGridParam gparam, ShieldSend param) {
        return MemoryStore.page(listDetails(param), gparam.getPage(), gparam.getRows());
    }

    /** 发放单及其领取记录 */
    @Override
    public ShieldSend getDetailById(Long id) {
        ShieldSend send = MemoryStore.copyOf(ShieldSend.class, id);
        if (send != null) {
            send.setRecords(records(id));
        }
        return send;
    }

    /** 复制为新的进行中发放单（连同领取记录） */
    @Override
    public ShieldSend clone(Long id, Long staffId, Long cid) {
        ShieldSend send = getDetailById(id);
        List<ShieldSendRecord> recs = send.getRecords();
        send.setId(null);
        send.setRecords(null);
        send.setStatus((byte) 0);
        send.setCreateDate(null);
        send = insertOrUpdate(send, cid, staffId);
        for (ShieldSendRecord r : recs) {
            r = cn.hutool.core.util.ObjectUtil.cloneByStream(r);
            r.setId(null);
            r.setSendId(send.getId());
            MemoryStore.save(r);
        }
        return getDetailById(send.getId());
    }

    @Override
    public ShieldSend insertOrUpdate(ShieldSend send, Long cid, Long staffId) {
        send.setCid(cid);
        send.setUpdateBy(staffId);
        if (send.getId() == null) {
            send.setCreateBy(staffId);
            send.setStatus(send.getStatus() == null ? 0 : send.getStatus());
        }
        send.setRecords(null);
        return getDetailById(MemoryStore.update(send).getId());
    }

    @Override
    public void deleteByIds(String ids, Long staffId, Long cid) {
        for (Long id : StringUtils.parseToLongList(ids, ",")) {
            ShieldSend s = MemoryStore.get(ShieldSend.class, id);
            if (s != null && Objects.equals(s.getCid(), cid)) {
                MemoryStore.delete(ShieldSend.class, id);
                records(id).forEach(r -> MemoryStore.delete(ShieldSendRecord.class, r.getId()));
            }
        }
    }

    @Override
    public void cancelByIds(String ids, Long staffId, Long cid) {
        for (Long id : StringUtils.parseToLongList(ids, ",")) {
            ShieldSend s = MemoryStore.get(ShieldSend.class, id);
            if (s != null && Objects.equals(s.getCid(), cid)) {
                s.setStatus((byte) 2);
                s.setUpdateBy(staffId);
                MemoryStore.save(s);
            }
        }
    }

    /** 已完成发放单中各用品按年的领取数量（今年及前 distance 年） */
    @Override
    public List<ShieldSendCount> countShieldSend(int distance, Long cid) {
        int thisYear = LocalDate.now().getYear();
        Map<String, int[]> sums = new TreeMap<>();
        for (Object[] row : finishedDetails(cid, null, null)) {
            ShieldSendRecordDetail d = (ShieldSendRecordDetail) row[2];
            int idx = DateUtil.year(((ShieldSend) row[0]).getSendTime()) - thisYear + distance;
            if (idx >= 0 && idx <= distance) {
                sums.computeIfAbsent(d.getDetailName() + "|" + Objects.toString(d.getUnitName(), ""), k -> new int[distance + 1])[idx] += Optional.ofNullable(d.getFetchAmount()).orElse(0);
            }
        }
        List<ShieldSendCount> result = new ArrayList<>();
        sums.forEach((key, counts) -> {
            ShieldSendCount c = new ShieldSendCount();
            c.setShieldName(key.split("\\|", -1)[0]);
            c.setUnitName(key.split("\\|", -1)[1]);
            c.setSendInfos(new ArrayList<>());
            for (int i = 0; i <= distance; i++) {
                ShieldSendInfo info = new ShieldSendInfo();
                info.setYear(thisYear - distance + i);
                info.setSendCount(counts[i]);
                c.getSendInfos().add(info);
            }
            result.add(c);
        });
        return result;
    }

    /** 期间内已完成发放：导出时每条领取明细一行，否则按用品（类别、名称、功能、说明、型号、单位）合计 */
    @Override
    public List<ShieldSendCountVo> countShieldSend2_10_3(ShieldSendCountParamVo param) {
        String countTime = DateUtil.formatDate(param.getBeginDate()) + "~" + DateUtil.formatDate(param.getEndDate());
        Map<String, ShieldSendCountVo> rows = new LinkedHashMap<>();
        for (Object[] row : finishedDetails(param.getCid(), param.getBeginDate(), param.getEndDate())) {
            ShieldSend send = (ShieldSend) row[0];
            ShieldSendRecord rec = (ShieldSendRecord) row[1];
            ShieldSendRecordDetail d = (ShieldSendRecordDetail) row[2];
            if (StringUtils.isNotBlank(param.getDetailName()) && !StringUtils.contains(d.getDetailName(), param.getDetailName())) {
                continue;
            }
            String key = Boolean.TRUE.equals(param.getExportFlag()) ? String.valueOf(rows.size())
                    : String.join("|", String.valueOf(d.getShieldTypeName()), d.getDetailName(), String.valueOf(d.getFunc()), String.valueOf(d.getShieldName()), String.valueOf(d.getModel()), String.valueOf(d.getUnitName()));
            ShieldSendCountVo vo = rows.computeIfAbsent(key, k -> new ShieldSendCountVo());
            vo.setProClass(d.getShieldTypeName());
            vo.setDetailName(d.getDetailName());
            vo.setFunc(d.getFunc());
            vo.setShieldDesc(d.getShieldName());
            vo.setModel(d.getModel());
            vo.setUnit(d.getUnitName());
            vo.setNum(Optional.ofNullable(vo.getNum()).orElse(0) + Optional.ofNullable(d.getFetchAmount()).orElse(0));
            vo.setCountTime(countTime);
            if (Boolean.TRUE.equals(param.getExportFlag())) {
                vo.setSendTime(send.getSendTime());
                vo.setRequiredName(Objects.equals(rec.getRequireType(), (byte) 1) ? staffName(rec.getRequirerId()) : rec.getRequireDeptName());
                vo.setFetchName(staffName(rec.getFetcher()));
            }
        }
        return new ArrayList<>(rows.values());
    }

    static String staffName(Long staffId) {
        StaffInfo s = MemoryStore.get(StaffInfo.class, staffId);
        return s == null ? null : s.getStaffName();
    }

    static String orgName(Long orgId) {
        CompanyOrganization o = MemoryStore.get(CompanyOrganization.class, orgId);
        return o == null ? null : o.getOrganizationName();
    }

    /** 企业已完成发放单（发放时间在期间内）的 [发放单, 领取记录, 明细] */
    private static List<Object[]> finishedDetails(Long cid, Date begin, Date end) {
        List<Object[]> out = new ArrayList<>();
        for (ShieldSend s : MemoryStore.list(ShieldSend.class, s -> Objects.equals(s.getCid(), cid) && Objects.equals(s.getStatus(), (byte) 1)
                && !Boolean.FALSE.equals(s.getIsValid()) && s.getSendTime() != null && (begin == null || !s.getSendTime().before(begin)) && (end == null || !s.getSendTime().after(end)))) {
            for (ShieldSendRecord r : records(s.getId())) {
                Optional.ofNullable(r.getDetails()).orElse(List.of()).forEach(d -> out.add(new Object[] {s, r, d}));
            }
        }
        return out;
    }
}
