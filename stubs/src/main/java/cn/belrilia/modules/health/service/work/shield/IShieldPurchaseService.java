// Stand-in for cn.belrilia.modules.health.service.work.shield.IShieldPurchaseService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.shield;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.shield.ShieldPurchase;
import com.github.pagehelper.PageInfo;
import java.util.List;

/** 防护用品采购 */
public interface IShieldPurchaseService {
    PageInfo<ShieldPurchase> getList(JqGridParam gparam, ShieldPurchase param);
    ShieldPurchase getDetailById(Long id);
    ShieldPurchase insertOrUpdate(ShieldPurchase purchase, Long cid, Long staffId);
    void deleteByIds(String ids, Long staffId);
    void cancelByIds(String ids, Long staffId, Long cid);
    List<ShieldPurchase> listDetails(ShieldPurchase param);
    ResponseData<Object> importRules(Long id, List<List<String>> contents, Long staffId, Long cid);
}
