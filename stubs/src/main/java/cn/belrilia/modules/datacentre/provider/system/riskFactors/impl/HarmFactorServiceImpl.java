// Stand-in for the back-end IHarmFactorService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.datacentre.provider.system.riskFactors.impl;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.stream.Collectors;
import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.harmfactor.DcHarmFactorQueryModel;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;

import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.stub.MemoryStore;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService(version = "1.0.0")
public class HarmFactorServiceImpl implements IHarmFactorService {

    /** 按 id 取危害因素 */
    @Override
    public HarmFactor getThisById(Long id) {
        return MemoryStore.copyOf(HarmFactor.class, id);
    }

    /** 公共库与本企业自定义的因素：名称含 keyword，类别在 harmTypes（逗号分隔）之内 */
    @Override
    public List<HarmFactor> selectList(Long cid, String keyword, String harmTypes) {
        return query(cid, keyword, StringUtils.isBlank(harmTypes) ? null : Arrays.asList(harmTypes.split(",")));
    }

    @Override
    public List<HarmFactor> selectListByQueryModel(DcHarmFactorQueryModel q) {
        return query(q.getCid(), q.getKeyword(), q.getHarmTypesList() != null ? q.getHarmTypesList() : q.getType() == null ? null : List.of(q.getType()));
    }

    /** 本企业可见（公共库或本企业）的同名因素 */
    @Override
    public List<HarmFactor> getHarmByNameAndCid(String nameCh, String otherName, Long cid) {
        return MemoryStore.list(HarmFactor.class, f -> (f.getCid() == null || f.getCid().equals(cid)) && f.getNameCh() != null
                && (f.getNameCh().equals(nameCh) || f.getNameCh().equals(otherName)));
    }

    /** 新增企业自定义因素 */
    @Override
    public HarmFactor addByNameAndType(String nameCh, String type, Long cid, Long operatorId) {
        HarmFactor f = new HarmFactor();
        f.setNameCh(nameCh);
        f.setType(type);
        f.setCid(cid);
        return ObjectUtil.cloneByStream(MemoryStore.save(f));
    }

    /** 删除自定义因素；公共库的因素不能删 */
    @Override
    public void deleteOtherOccupationalRiskFactorsById(Long id) {
        HarmFactor f = MemoryStore.get(HarmFactor.class, id);
        if (f == null || f.getCid() == null) {
            throw new IllegalArgumentException("只能删除自定义危害因素");
        }
        MemoryStore.delete(HarmFactor.class, id);
    }

    /** 按 factor 的名称（包含）、类别与企业过滤，按类别分组 */
    @Override
    public Map<String, List<HarmFactor>> getSortByHarm(HarmFactor factor) {
        return query(factor.getCid(), factor.getNameCh(), factor.getType() == null ? null : List.of(factor.getType())).stream()
                .collect(Collectors.groupingBy(HarmFactor::getType, LinkedHashMap::new, Collectors.toList()));
    }

    /** 本企业岗位接触的危害因素，名称含 keyword */
    @Override
    public List<HarmFactor> getHarmFactorsForInvestigation(String keyword, Long cid) {
        return MemoryStore.list(HarmfactorWorkSourceInfoVo.class, w -> Objects.equals(cid, w.getCid())).stream()
                .map(w -> MemoryStore.get(HarmFactor.class, w.getHarmId())).filter(Objects::nonNull).distinct()
                .filter(f -> StringUtils.isBlank(keyword) || f.getNameCh().contains(keyword)).map(ObjectUtil::cloneByStream).collect(Collectors.toList());
    }

    /** 已分类的因素（公共库或 cid 企业），名称含 keyword，类别在 types 之内 */
    private List<HarmFactor> query(Long cid, String keyword, List<String> types) {
        return MemoryStore.list(HarmFactor.class, f -> f.getType() != null && (f.getCid() == null || f.getCid().equals(cid))
                && (keyword == null || f.getNameCh() != null && f.getNameCh().contains(keyword))
                && (types == null || types.contains(f.getType()))).stream().map(ObjectUtil::cloneByStream).collect(Collectors.toList());
    }

    /** 按逗号分隔的 id 取危害因素 */
    @Override
    public java.util.List<HarmFactor> getHarmByIds(String ids) {
        return cn.hutool.core.util.StrUtil.split(ids == null ? "" : ids, ',', true, true).stream()
                .map(id -> MemoryStore.copyOf(HarmFactor.class, id)).filter(java.util.Objects::nonNull).collect(java.util.stream.Collectors.toList());
    }

    /** 企业自定义危害因素记入数据中心 */
    @Override
    public void addCustomHarm(HarmFactor harmFactor, Long loginStaffId) {
        MemoryStore.save(harmFactor);
    }

    /** 按类别与名称关键字选危害因素 */
    @Override
    public java.util.List<cn.belrilia.modules.datacentre.model.platform.riskFactors.HarmModel> getListByInitials(String initials, String type, String keyword) {
        return MemoryStore.list(HarmFactor.class, h -> (type == null || type.isEmpty() || type.equals(h.getType()))
                && (keyword == null || h.getNameCh() != null && h.getNameCh().contains(keyword))).stream().map(h -> {
                    cn.belrilia.modules.datacentre.model.platform.riskFactors.HarmModel m = new cn.belrilia.modules.datacentre.model.platform.riskFactors.HarmModel();
                    m.setId(h.getId());
                    m.setName(h.getNameCh());
                    m.setType(h.getType());
                    return m;
                }).collect(java.util.stream.Collectors.toList());
    }
}
