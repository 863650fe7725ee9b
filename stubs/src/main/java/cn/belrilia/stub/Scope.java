// Shared by the slice-14 stand-ins: company/organisation data scope and id lists as the back-end would apply them.
package cn.belrilia.stub;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.StrUtil;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.rpc.RpcContext;

/** 数据范围：企业 id、有效标记与组织数据权限 */
public final class Scope {
    private Scope() {
    }

    /** 属于企业、未删除，且在调用方附带的组织范围（_orgIds）内 */
    public static boolean of(Object row, Long cid) {
        List<String> orgIds = StrUtil.splitTrim(RpcContext.getServerAttachment().getAttachment("_orgIds"), ',');
        Object orgId = BeanUtil.getFieldValue(row, "orgId");
        return Objects.equals(cid, BeanUtil.getFieldValue(row, "cid")) && valid(row)
                && (orgIds.isEmpty() || orgId == null || StrUtil.isBlank(orgId.toString()) || orgIds.contains(orgId.toString()));
    }

    /** 未删除（isValid 不为 false） */
    public static boolean valid(Object row) {
        return !Boolean.FALSE.equals(BeanUtil.getFieldValue(row, "isValid"));
    }

    /** 文本包含（条件为空时成立） */
    public static boolean like(String value, String keyword) {
        return StrUtil.isBlank(keyword) || (value != null && value.contains(keyword.trim()));
    }

    /** 逗号分隔的 id */
    public static List<Long> ids(String ids) {
        return StrUtil.splitTrim(ids, ',').stream().filter(s -> s.matches("\\d+")).map(Long::valueOf).toList();
    }
}
