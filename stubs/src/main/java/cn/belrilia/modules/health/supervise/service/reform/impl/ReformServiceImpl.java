// Stand-in for the back-end IReformService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.supervise.service.reform.impl;

import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3Rec;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.vo.CompanyTipsVo;
import cn.belrilia.modules.health.entity.work.train.TrainPlan;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.service.work.reform.impl.ReformItemBasicNewServiceImpl;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceAlarm;
import cn.belrilia.modules.health.supervise.service.reform.IReformService;
import cn.belrilia.services.hfi.api.entity.CheckResult;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import java.util.Date;
import java.util.Objects;
import java.util.function.Predicate;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class ReformServiceImpl implements IReformService {

    /** 演示数据：八类风险清单与在线监测异常风险清单（整改项的 listType） */
    static final int EIGHT_RISK = 8;
    static final int ABNORMAL_RISK = 9;
    private static final String[] EIGHT = {"粉尘", "化学毒物", "噪声", "高温", "振动", "电离辐射", "非电离辐射", "生物因素"};

    /** 清除企业的风险评估（分级）结果 */
    @Override
    public void resetRiskEv(Long cid) {
        removeAll(CompanyGradeV3Rec.class, cid, r -> true);
    }

    /** 清除企业的检测报告结果 */
    @Override
    public void resetReport(Long cid) {
        removeAll(CheckResult.class, cid, r -> true);
    }

    /** 清除企业的培训计划 */
    @Override
    public void resetTrain(Long cid) {
        removeAll(TrainPlan.class, cid, r -> true);
    }

    /** 清除企业的个体防护整改项 */
    @Override
    public void resetProtect(Long cid) {
        removeAll(ReformItemBasic.class, cid, r -> "个体防护".equals(r.getRiskType()));
    }

    /** 清除企业的预警提醒 */
    @Override
    public void resetWarn(Long cid) {
        removeAll(CompanyTipsVo.class, cid, r -> true);
    }

    @Override
    public void delEightRisk(Long cid) {
        removeAll(ReformItemBasic.class, cid, r -> Objects.equals(EIGHT_RISK, r.getListType()));
    }

    /** 为八类危害各加一条待整改风险 */
    @Override
    public void addEightRisk(Long cid) {
        for (String type : EIGHT) {
            add(cid, type + "危害风险", type, EIGHT_RISK);
        }
    }

    @Override
    public void delAbnormalRisk(Long cid) {
        removeAll(ReformItemBasic.class, cid, r -> Objects.equals(ABNORMAL_RISK, r.getListType()));
    }

    /** 企业每条在线监测报警各加一条待整改风险 */
    @Override
    public void addAbnormalRisk(Long cid) {
        MemoryStore.list(OnlineDeviceAlarm.class, a -> Objects.equals(cid, a.getCid())).forEach(a -> add(cid, a.getAlarmCase() + "：" + a.getContent(), "在线监测异常", ABNORMAL_RISK));
    }

    private void add(Long cid, String name, String type, int listType) {
        ReformItemBasic r = new ReformItemBasic();
        r.setCid(cid);
        r.setRiskName(name);
        r.setRiskType(type);
        r.setListType(listType);
        r.setGenerationSource(ReformGenerationSourceEnum.DETECTION.getValue());
        r.setGenerationSourceStr("问题清单-职业病防治检查");
        r.setFindTime(new Date());
        r.setBusinessStatus((byte) 1);
        r.setStatus((byte) 0);
        ReformItemBasicNewServiceImpl.firstRound(MemoryStore.save(r));
    }

    private static <T> void removeAll(Class<T> type, Long cid, Predicate<T> filter) {
        MemoryStore.list(type, r -> Objects.equals(cid, BeanUtil.getFieldValue(r, "cid")) && filter.test(r)).forEach(r -> MemoryStore.delete(type, BeanUtil.getFieldValue(r, "id")));
    }
}
