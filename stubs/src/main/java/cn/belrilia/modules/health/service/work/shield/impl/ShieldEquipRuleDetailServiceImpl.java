// Stand-in for the back-end IShieldEquipRuleDetailService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.shield.impl;

import cn.belrilia.modules.health.entity.work.shield.ProtectList;
import cn.belrilia.modules.health.entity.work.shield.ProtectListClass;
import cn.belrilia.modules.health.entity.work.shield.ShieldEquipRule;
import cn.belrilia.modules.health.entity.work.shield.ShieldEquipRuleDetail;
import cn.belrilia.modules.health.service.work.shield.IShieldEquipRuleDetailService;
import cn.belrilia.stub.MemoryStore;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 岗位规则中的防护用品 */
@Primary
@DubboService
public class ShieldEquipRuleDetailServiceImpl implements IShieldEquipRuleDetailService {

    /** 按查询条件（企业、规则、岗位等）筛选的规则用品 */
    @Override
    public List<ShieldEquipRuleDetail> getDetailList(ShieldEquipRuleDetail param) {
        return MemoryStore.find(ShieldEquipRuleDetail.class, param).stream().filter(d -> !Boolean.FALSE.equals(d.getIsValid())).collect(Collectors.toList());
    }

    /** 企业用到的用品清单：名称、保护等级、单位相同的只列一次 */
    @Override
    public List<ShieldEquipRuleDetail> getDetailTable(ShieldEquipRuleDetail param) {
        return distinct(getDetailList(param));
    }

    @Override
    public List<ShieldEquipRuleDetail> getDetailTableV2_9(Long cid, List<Long> ruleIds) {
        return distinct(MemoryStore.list(ShieldEquipRuleDetail.class, d -> Objects.equals(d.getCid(), cid) && ruleIds.contains(d.getRuleId()) && !Boolean.FALSE.equals(d.getIsValid())));
    }

    private static List<ShieldEquipRuleDetail> distinct(List<ShieldEquipRuleDetail> rows) {
        Map<String, ShieldEquipRuleDetail> map = new LinkedHashMap<>();
        rows.forEach(d -> map.putIfAbsent(d.getDetailName() + "|" + d.getProLevel() + "|" + d.getCountUnitName(), d));
        return new ArrayList<>(map.values());
    }

    /** 勾选的目录用品加入规则（已有的不重复），取消的移出 */
    @Override
    public void updateByProtects(Long ruleId, String[] checkedProtectIds, String[] removedProtectIds, Long staffId, Long cid) {
        ShieldEquipRule rule = MemoryStore.get(ShieldEquipRule.class, ruleId);
        remove(ruleId, removedProtectIds);
        for (String pid : checkedProtectIds == null ? new String[0] : checkedProtectIds) {
            ProtectList p = MemoryStore.get(ProtectList.class, pid);
            boolean present = MemoryStore.findOne(ShieldEquipRuleDetail.class, d -> Objects.equals(d.getRuleId(), ruleId) && String.valueOf(d.getProtectId()).equals(pid)) != null;
            if (p != null && !present) {
                ShieldEquipRuleDetail d = new ShieldEquipRuleDetail();
                d.setCid(cid);
                d.setRuleId(ruleId);
                d.setWorkId(rule == null ? null : rule.getWorkId());
                d.setProtectId(p.getId());
                ProtectListClass c = MemoryStore.findOne(ProtectListClass.class, x -> Objects.equals(x.getType(), p.getType()));
                d.setShieldType(c == null ? null : c.getName());
                d.setDetailName(p.getName());
                d.setFunc(p.getFunc());
                d.setShieldDesc(p.getDescription());
                d.setCreateBy(staffId);
                MemoryStore.save(d);
            }
        }
    }

    /** 保存规则及表单中的用品，移出取消的用品 */
    @Override
    public void updateByProtects(ShieldEquipRule rule, String[] removedProtectIds) {
        List<ShieldEquipRuleDetail> details = rule.getDetails();
        rule.setDetails(null);
        MemoryStore.update(rule);
        remove(rule.getId(), removedProtectIds);
        for (ShieldEquipRuleDetail d : details == null ? List.<ShieldEquipRuleDetail>of() : details) {
            if (d != null && d.getDetailName() != null) {
                d.setRuleId(rule.getId());
                d.setWorkId(rule.getWorkId());
                d.setCid(rule.getCid());
                MemoryStore.update(d);
            }
        }
    }

    private static void remove(Long ruleId, String[] protectIds) {
        List<String> ids = protectIds == null ? List.of() : Arrays.asList(protectIds);
        MemoryStore.list(ShieldEquipRuleDetail.class, d -> Objects.equals(d.getRuleId(), ruleId) && ids.contains(String.valueOf(d.getProtectId())))
                .forEach(d -> MemoryStore.delete(ShieldEquipRuleDetail.class, d.getId()));
    }
}
