// Stand-in for the back-end IOccupationalSelfJudgeRecordService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.selfjudge.impl;

import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeV308;
import cn.belrilia.modules.health.service.base.selfjudge.IOccupationalSelfJudgeRecordService;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeRecord;
import javax.cn.smarthse.modules.health.exception.BusinessException;
import java.util.Comparator;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 职业卫生自查记录 */
@Primary
@DubboService
public class OccupationalSelfJudgeRecordServiceImpl implements IOccupationalSelfJudgeRecordService {

    /** 企业某年、某状态下最近一次自查 */
    @Override
    public OccupationalSelfJudgeV308 getLastJudgeV308(Long cid, Integer year, Integer status) {
        return MemoryStore.list(OccupationalSelfJudgeV308.class, r -> Objects.equals(r.getCid(), cid) && Objects.equals(r.getJudgeYear(), year)
                && Objects.equals(r.getStatus(), status)).stream().max(Comparator.comparing(OccupationalSelfJudgeV308::getId)).orElse(null);
    }

    /** 22 个评定项（-1 未评定，1 符合），顺序同页面 */
    static final String[] ITEMS = {"managerialSystem", "managerialOrg", "managerialStaff", "harmfulCheck", "situationEvaluation", "overProofSituation",
        "locationSetup", "properRedistribution", "caution", "projectApplication", "threeSameTime", "contractImpart", "facilitiesEffective",
        "protectionArticle", "usingManagement", "principalTraining", "workerTraining", "upOffGuardPhysicalExam", "onGuardPhysicalExam",
        "wardshipRecord", "occupationalDisease", "govPunish"};
    /** 否决项下标 */
    static final java.util.Set<Integer> VETO = java.util.Set.of(1, 3, 7, 9, 18, 20, 21);

    private static OccupationalSelfJudgeRecord last(java.util.function.Predicate<OccupationalSelfJudgeRecord> f) {
        return MemoryStore.list(OccupationalSelfJudgeRecord.class, f).stream().max(Comparator.comparing(OccupationalSelfJudgeRecord::getId))
                .map(r -> MemoryStore.copyOf(OccupationalSelfJudgeRecord.class, r.getId())).orElse(null);
    }

    @Override
    public OccupationalSelfJudgeRecord getLastJudge(Long staffId, Long cid) {
        return last(r -> Objects.equals(r.getJudgeStaffInfoId(), staffId) && Objects.equals(r.getCid(), cid));
    }

    /** 企业已完成的评定，新的在前 */
    @Override
    public PageInfo<OccupationalSelfJudgeRecord> getHistoryList(Integer page, Integer rows, Long staffId, Long cid) {
        return MemoryStore.page(MemoryStore.list(OccupationalSelfJudgeRecord.class, r -> Objects.equals(r.getCid(), cid) && Objects.equals(r.getJudgeStatus(), (byte) 2))
                .stream().sorted(Comparator.comparing(OccupationalSelfJudgeRecord::getId).reversed()).toList(), page, rows);
    }

    /** 新建评定中的记录，各项未评定（-1） */
    @Override
    public OccupationalSelfJudgeRecord create(Long staffId, Long cid) {
        OccupationalSelfJudgeRecord r = new OccupationalSelfJudgeRecord();
        r.setCid(cid);
        r.setJudgeStaffInfoId(staffId);
        r.setJudgeStatus((byte) 1);
        for (String item : ITEMS) {
            cn.hutool.core.bean.BeanUtil.setFieldValue(r, item, (byte) -1);
        }
        return MemoryStore.copyOf(OccupationalSelfJudgeRecord.class, MemoryStore.save(r).getId());
    }

    @Override
    public void giveUp(Long staffId, Long cid) {
        OccupationalSelfJudgeRecord r = last(x -> Objects.equals(x.getJudgeStaffInfoId(), staffId) && Objects.equals(x.getCid(), cid) && Objects.equals(x.getJudgeStatus(), (byte) 1));
        if (r != null) {
            MemoryStore.delete(OccupationalSelfJudgeRecord.class, r.getId());
        }
    }

    /** 完成评定：须全部评定；否决项有不符合为 C（3），一般项有不符合为 B（2），否则 A（1） */
    @Override
    public OccupationalSelfJudgeRecord completeSubmit(Long recordId, Long staffId, Long cid) {
        OccupationalSelfJudgeRecord r = MemoryStore.get(OccupationalSelfJudgeRecord.class, recordId);
        if (r == null || !Objects.equals(r.getCid(), cid)) {
            throw new BusinessException("评定记录不存在");
        }
        boolean vetoFail = false;
        boolean generalFail = false;
        for (int i = 0; i < ITEMS.length; i++) {
            Byte v = (Byte) cn.hutool.core.bean.BeanUtil.getFieldValue(r, ITEMS[i]);
            if (v == null || v == -1) {
                throw new BusinessException("尚有未评定的项目");
            }
            vetoFail |= VETO.contains(i) && v != 1;
            generalFail |= !VETO.contains(i) && v != 1;
        }
        r.setResultLevel(vetoFail ? 3 : generalFail ? 2 : 1);
        r.setJudgeStatus((byte) 2);
        MemoryStore.save(r);
        return getById(recordId);
    }

    @Override
    public OccupationalSelfJudgeRecord getById(Long id) {
        return MemoryStore.copyOf(OccupationalSelfJudgeRecord.class, id);
    }

    @Override
    public int updateByPrimaryKey(OccupationalSelfJudgeRecord record, Long staffId) {
        if (MemoryStore.get(OccupationalSelfJudgeRecord.class, record.getId()) == null) {
            return 0;
        }
        MemoryStore.save(cn.hutool.core.util.ObjectUtil.cloneByStream(record));
        return 1;
    }

    @Override
    public void delete(OccupationalSelfJudgeRecord record, Long staffId) {
        MemoryStore.delete(OccupationalSelfJudgeRecord.class, record.getId());
    }
}
