// Stand-in for the back-end IShieldPurchaseService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.shield.impl;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.work.shield.ShieldEquipRuleDetail;
import cn.belrilia.modules.health.entity.work.shield.ShieldPurchase;
import cn.belrilia.modules.health.entity.work.shield.ShieldPurchaseDetail;
import cn.belrilia.modules.health.service.work.shield.IShieldPurchaseService;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 防护用品采购：明细与附件随采购单保存 */
@Primary
@DubboService
public class ShieldPurchaseServiceImpl implements IShieldPurchaseService {

    /** 按查询条件（企业、状态等）筛选有效采购单，新修改的在前 */
    @Override
    public List<ShieldPurchase> listDetails(ShieldPurchase param) {
        return MemoryStore.find(ShieldPurchase.class, param).stream().filter(p -> !Boolean.FALSE.equals(p.getIsValid()))
                .sorted(Comparator.comparing(ShieldPurchase::getUpdateDate, Comparator.nullsLast(Comparator.reverseOrder()))).collect(Collectors.toList());
    }

    @Override
    public PageInfo<ShieldPurchase> getList(JqGridParam gparam, ShieldPurchase param) {
        return MemoryStore.page(listDetails(param), gparam.getPage(), gparam.getRows());
    }

    @Override
    public ShieldPurchase getDetailById(Long id) {
        return MemoryStore.copyOf(ShieldPurchase.class, id);
    }

    /** 新增（状态默认进行中）或修改；采购费用为空时保留原值 */
    @Override
    public ShieldPurchase insertOrUpdate(ShieldPurchase purchase, Long cid, Long staffId) {
        purchase.setCid(cid);
        purchase.setUpdateBy(staffId);
        if (purchase.getId() == null) {
            purchase.setCreateBy(staffId);
            purchase.setStatus(purchase.getStatus() == null ? 0 : purchase.getStatus());
        }
        return MemoryStore.copyOf(ShieldPurchase.class, MemoryStore.update(purchase).getId());
    }

    @Override
    public void deleteByIds(String ids, Long staffId) {
        StringUtils.parseToLongList(ids, ",").forEach(id -> MemoryStore.delete(ShieldPurchase.class, id));
    }

    /** 作废：本企业的采购单状态改为 2 */
    @Override
    public void cancelByIds(String ids, Long staffId, Long cid) {
        for (Long id : StringUtils.parseToLongList(ids, ",")) {
            ShieldPurchase p = MemoryStore.get(ShieldPurchase.class, id);
            if (p != null && Objects.equals(p.getCid(), cid)) {
                p.setStatus((byte) 2);
                p.setUpdateBy(staffId);
                MemoryStore.save(p);
            }
        }
    }

    /** 导入行：名称、保护等级、说明、数量、单位；按规则中的用品补全类别与功能；有错误行时不导入 */
    @Override
    public ResponseData<Object> importRules(Long id, List<List<String>> contents, Long staffId, Long cid) {
        ShieldPurchase purchase = MemoryStore.get(ShieldPurchase.class, id);
        if (purchase == null || !Objects.equals(purchase.getCid(), cid)) {
            return new ResponseData<>(ResponseStateEnum.fail, "采购记录不存在，请先保存采购信息");
        }
        List<ShieldEquipRuleDetail> rules = MemoryStore.list(ShieldEquipRuleDetail.class, d -> Objects.equals(d.getCid(), cid));
        List<ShieldPurchaseDetail> details = new ArrayList<>();
        StringBuilder errors = new StringBuilder();
        for (int i = 0; contents != null && i < contents.size(); i++) {
            List<String> row = contents.get(i);
            String amount = row.size() > 3 ? row.get(3) : null;
            if (StringUtils.isBlank(row.get(0)) || !StringUtils.isNumber(amount)) {
                errors.append("第").append(i + 2).append("行：名称不能为空，数量须为整数<br/>");
                continue;
            }
            ShieldEquipRuleDetail rule = rules.stream().filter(r -> row.get(0).equals(r.getDetailName())
                    && Objects.equals(StringUtils.trimToEmpty(r.getProLevel()), row.get(1))).findFirst().orElse(new ShieldEquipRuleDetail());
            ShieldPurchaseDetail d = new ShieldPurchaseDetail();
            d.setPurchaseId(id);
            d.setShieldId(rule.getId());
            d.setShieldName(rule.getShieldType());
            d.setFunc(rule.getFunc());
            d.setDetailName(row.get(0));
            d.setDescription(row.get(2));
            d.setAmount(Integer.valueOf(amount));
            d.setUnitName(row.size() > 4 ? row.get(4) : null);
            details.add(d);
        }
        if (errors.length() > 0 || details.isEmpty()) {
            return new ResponseData<>(ResponseStateEnum.fail, errors.length() > 0 ? errors.toString() : "导入文件中没有数据");
        }
        if (purchase.getDetails() == null) {
            purchase.setDetails(new ArrayList<>());
        }
        purchase.getDetails().addAll(details);
        purchase.setUpdateBy(staffId);
        MemoryStore.save(purchase);
        return new ResponseData<>(ResponseStateEnum.success, "成功导入" + details.size() + "条");
    }
}
