// Stand-in for the back-end IReformItemBasicNewService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.reform.impl;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformAcceptRecordViewVo;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformItemBasicView;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.vo.summary.ReformSearchVo;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.date.DateUtil;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import javax.cn.smarthse.modules.health.exception.HealthException;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Primary;
import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.StrUtil;
import java.util.*;

@Primary
@DubboService
public class ReformItemBasicNewServiceImpl implements IReformItemBasicNewService {
    private static final byte FINISHED = 3;

    @Autowired
    private IReformItemBasicService basicService;

    private static boolean open(ReformItemBasic r) {
        return !Objects.equals(r.getBusinessStatus(), FINISHED);
    }

    /** 未完成风险计数：重点清单(listType 1)、异常清单(2)、其他 */
    @Override
    public List<ReformItemBasicView> getReformItemBasicCountView(ReformSearchVo searchVo) {
        List<ReformItemBasic> rows = MemoryStore.list(ReformItemBasic.class, r -> Objects.equals(r.getCid(), searchVo.getCid()) && open(r));
        if (rows.isEmpty()) {
            return List.of();
        }
        ReformItemBasicView v = new ReformItemBasicView();
        v.setCid(searchVo.getCid());
        v.setHasRisks(true);
        v.setKeyListCount((int) rows.stream().filter(r -> Objects.equals(r.getListType(), 1)).count());
        v.setAbnormalListCount((int) rows.stream().filter(r -> Objects.equals(r.getListType(), 2)).count());
        v.setOtherListCount(rows.size() - v.getKeyListCount() - v.getAbnormalListCount());
        return List.of(v);
    }

    /** 各企业发现超过四个月仍未完成的风险来源 */
    @Override
    public Map<Long, List<Byte>> getOverFourMonthRisk(String cids) {
        List<Long> ids = StringUtils.parseToLongList(cids);
        Date limit = DateUtil.offsetMonth(new Date(), -4);
        return MemoryStore.list(ReformItemBasic.class, r -> ids.contains(r.getCid()) && open(r) && r.getFindTime() != null && r.getFindTime().before(limit) && r.getGenerationSource() != null)
                .stream().collect(Collectors.groupingBy(ReformItemBasic::getCid, Collectors.mapping(ReformItemBasic::getGenerationSource, Collectors.collectingAndThen(Collectors.toSet(), java.util.ArrayList::new))));
    }

    /** 保存本企业风险的整改与验收 */
    @Override
    public ReformItemBasic saveGenerationAccToHes(ReformItemBasic reformItem, Long staffId, Byte dataSource) {
        ReformItemBasic r = basicService.getById(reformItem.getId());
        if (r == null || !Objects.equals(r.getCid(), reformItem.getCid())) {
            throw new HealthException("未查询到整改信息");
        }
        if (reformItem.getAcceptance() == null) {
            throw new HealthException("请填写整改信息");
        }
        basicService.saveGenerationReform(reformItem, staffId);
        return basicService.getById(r.getId());
    }

    /** 整改及验收记录（acceptanceId 为空时取最后一条），整改期限为发现后 60 天 */
    @Override
    public ReformAcceptRecordViewVo getReformAcceptanceRecordToHse(Long reformId, Long acceptanceId, Byte dataSource) {
        ReformItemBasic r = basicService.getById(reformId);
        ReformItemAcceptanceRecord a = r == null ? null : acceptanceId == null ? r.getAcceptance()
                : r.getAceptanceList().stream().filter(x -> x.getId().equals(acceptanceId)).findFirst().orElse(null);
        if (a == null) {
            throw new HealthException("未找到整改记录");
        }
        ReformAcceptRecordViewVo vo = cn.hutool.core.bean.BeanUtil.copyProperties(a, ReformAcceptRecordViewVo.class, "reformDirector", "dealTimeBegin");
        vo.setReformDirector(a.getReformDirectorName());
        vo.setDealTimeBegin(a.getDealTimeBegin() == null ? "" : DateUtil.formatDate(a.getDealTimeBegin()));
        vo.setFindTime(r.getFindTime());
        vo.setRequireFinishTime(r.getFindTime() == null ? a.getRequireFinishTime() : DateUtil.offsetDay(r.getFindTime(), 60));
        return vo;
    }

    /** 按企业、来源、id 删除（条件全空时不删） */
    @Override
    public void deleteReform(List<Long> cids, List<Byte> generationSources, List<Long> ids) {
        List<Long> c = longs(cids), s = longs(generationSources), i = longs(ids);
        if (c.isEmpty() && s.isEmpty() && i.isEmpty()) {
            return;
        }
        MemoryStore.list(ReformItemBasic.class, r -> (c.isEmpty() || c.contains(r.getCid())) && (s.isEmpty() || r.getGenerationSource() != null && s.contains(r.getGenerationSource().longValue()))
                && (i.isEmpty() || i.contains(r.getId()))).forEach(r -> basicService.deleteByIdAndBusinessType(r.getId(), null, null));
    }

    /** 经 Dubbo 传来的数值列表（元素类型可能已变为 Integer）统一为 Long */
    private static List<Long> longs(List<?> list) {
        return list.stream().map(o -> ((Number) o).longValue()).collect(Collectors.toList());
    }

    /** 档案来源(18)风险：已上传整改文件两个月以上仍未验收的，验收为合格完成 */
    @Override
    public void onlyFileAcceptReformAfterTwoMonth(String cids) {
        List<Long> ids = StringUtils.parseToLongList(cids);
        Date limit = DateUtil.offsetMonth(new Date(), -2);
        MemoryStore.list(ReformItemBasic.class, r -> ids.contains(r.getCid()) && open(r) && r.getGenerationSource() != null && r.getGenerationSource() == 18).forEach(r -> {
            ReformItemAcceptanceRecord a = basicService.getById(r.getId()).getAcceptance();
            if (a != null && StringUtils.isNotBlank(a.getReformFinishedFiles()) && a.getUpdateDate() != null && a.getUpdateDate().before(limit)) {
                a.setStatus((byte) 1);
                a.setAcceptanceResult((byte) 1);
                a.setAcceptanceDate(new Date());
                basicService.saveReformItemAcceptanceRecord(a, null, r.getCid(), null);
            }
        });
    }

    /** 为数据来源相符的企业生成某年某来源的画像风险（已有则跳过） */
    @Override
    public void divideBatchGenKeyReform(List<Long> cids, Byte generationSource, Integer year, Byte dataSource) {
        String pushDate = year + "年";
        cids.stream().filter(cid -> MemoryStore.get(Company.class, cid) != null && Objects.equals(MemoryStore.get(Company.class, cid).getDataSource(), dataSource.intValue()))
                .filter(cid -> MemoryStore.findOne(ReformItemBasic.class, r -> Objects.equals(r.getCid(), cid) && Objects.equals(r.getGenerationSource(), generationSource)
                        && pushDate.equals(r.getPushDate())) == null).forEach(cid -> {
                    ReformItemBasic r = new ReformItemBasic();
                    r.setCid(cid);
                    r.setGenerationSource(generationSource);
                    r.setPushDate(pushDate);
                    r.setRiskName(pushDate + "关键要素画像风险");
                    r.setFindTime(new Date());
                    r.setBusinessStatus((byte) 0);
                    r.setStatus((byte) 0);
                    firstRound(MemoryStore.save(r));
                });
    }

    /** 生成的风险带第一轮待整改(0)的整改记录 */
    public static void firstRound(ReformItemBasic r) {
        ReformItemAcceptanceRecord a = new ReformItemAcceptanceRecord();
        a.setCid(r.getCid());
        a.setReformItemId(r.getId());
        a.setStatus((byte) 0);
        MemoryStore.save(a);
    }

    /** 为各企业（逗号分隔）生成关键要素整改项 */
    @Override
    public void autoGenKeyFactorReform(String cids) {
        StrUtil.split(cids, ',', true, true).forEach(cid -> ReformItemBasicCommandServiceImpl.genKeyFactor(Long.valueOf(cid)));
    }
}
