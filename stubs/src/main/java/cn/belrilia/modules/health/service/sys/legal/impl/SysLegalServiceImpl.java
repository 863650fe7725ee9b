// Stand-in for the back-end ISysLegalService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.sys.legal.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.sys.legal.SysLegal;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalFocus;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalUploadFile;
import cn.belrilia.modules.health.service.sys.legal.ISysLegalService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.StrUtil;
import com.github.pagehelper.PageInfo;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 法律法规：法规库（fromTable 1）与标准库同存一表，按 fromTable 区分 */
@Primary
@DubboService
public class SysLegalServiceImpl implements ISysLegalService {

    static boolean focused(Long cid, SysLegal l) {
        return MemoryStore.findOne(SysLegalFocus.class, f -> Objects.equals(f.getCid(), cid)
                && Objects.equals(f.getLegalId(), l.getId()) && Objects.equals(f.getFromTable(), l.getFromTable())) != null;
    }

    /** 副本，带当前企业的关注状态与有效附件 */
    private static SysLegal vo(SysLegal l, Long cid) {
        SysLegal copy = BeanUtil.copyProperties(l, SysLegal.class);
        copy.setIsFocus(focused(cid, l));
        copy.setFileList(MemoryStore.list(SysLegalUploadFile.class, f -> Objects.equals(f.getCid(), cid) && Boolean.TRUE.equals(f.getIsValid())
                && Objects.equals(f.getLegalId(), l.getId()) && Objects.equals(f.getFromTable(), l.getFromTable())));
        return copy;
    }

    /** 通用及本行业的法规，按标题或文号检索，实施日期倒序 */
    @Override
    public PageInfo<SysLegal> getSysLegalListByGridParam(JqGridParam param, String typeCode) {
        String key = StrUtil.trimToNull(param.getSearchKey());
        List<SysLegal> rows = MemoryStore.list(SysLegal.class, l -> (typeCode == null || l.getTypeCode() == null || typeCode.equals(l.getTypeCode()))
                        && (key == null || StrUtil.contains(l.getTitle(), key) || StrUtil.contains(l.getFileNo(), key)))
                .stream().sorted(Comparator.comparing(SysLegal::getExecuteDate, Comparator.nullsLast(Comparator.reverseOrder())))
                .map(l -> vo(l, param.getCid())).collect(Collectors.toList());
        return MemoryStore.page(rows, param.getPage(), param.getRows());
    }

    /** 企业关注的法规 */
    @Override
    public List<SysLegal> getSysLegalListByFocus(Long cid) {
        return MemoryStore.list(SysLegal.class, l -> focused(cid, l)).stream().map(l -> vo(l, cid)).collect(Collectors.toList());
    }

    @Override
    public SysLegal getById(Long id) {
        SysLegal l = MemoryStore.get(SysLegal.class, id);
        return l == null || !Objects.equals(l.getFromTable(), 1) ? null : BeanUtil.copyProperties(l, SysLegal.class);
    }

    /** 标准库中的记录 */
    @Override
    public SysLegal getFromCsresByid(Long id) {
        SysLegal l = MemoryStore.get(SysLegal.class, id);
        return l == null || Objects.equals(l.getFromTable(), 1) ? null : BeanUtil.copyProperties(l, SysLegal.class);
    }
}
