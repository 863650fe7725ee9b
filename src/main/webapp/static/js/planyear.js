/* 年度/日常计划页面：表单提交、列表（POST 或 GET）、日期、链接与删除 */
var PY = (function () {
  var base = '/work/planyear';
  function esc(s) { var e = document.createElement('i'); e.textContent = s == null ? '' : s; return e.innerHTML; }
  function d(v) { return v == null ? '' : typeof v === 'number' ? new Date(v).toISOString().slice(0, 10) : String(v).slice(0, 10); }
  function a(text, url) { return '<a href="' + App.ctx + base + url + '">' + esc(text) + '</a>'; }
  function show(r) {
    var m = document.getElementById('m'), ok = App.isOk(r);
    if (m) m.textContent = ok ? '操作成功' + (r.result != null && typeof r.result !== 'object' ? '：' + r.result : '') : (App.msg(r) || '操作失败');
    return ok;
  }
  /** POST 到 base+url，显示结果，成功后调 then(r) */
  function send(url, data, then) {
    return App.postForm(base + url, data).then(function (r) { if (show(r) && then) then(r); return r; });
  }
  /** 表单提交到 url（按钮可用 data-url 覆盖） */
  function form(f, url, then) {
    f.onsubmit = function (e) {
      e.preventDefault();
      var b = e.submitter, u = (b && b.getAttribute('data-url')) || url, fd = new FormData(f);
      if (b && b.name) fd.set(b.name, b.value);
      send(u, fd, then);
    };
  }
  function list(id, url, params) { return App.fillTable(id, base + url, Object.assign({page: 1, rows: 100}, params || {})); }
  /** GET 列表（只收 GET 的接口） */
  function getList(id, url) {
    var t = document.getElementById(id), ths = [].slice.call(t.querySelectorAll('thead th'));
    return fetch(App.ctx + base + url, {headers: {'Accept': 'application/json'}}).then(function (r) { return r.json(); }).then(function (d) {
      var tb = t.tBodies[0] || t.appendChild(document.createElement('tbody'));
      tb.innerHTML = '';
      App.rowsOf(d).forEach(function (row) {
        var tr = tb.insertRow();
        ths.forEach(function (th) {
          var f = th.getAttribute('data-field'), fn = th.getAttribute('data-render'), td = tr.insertCell();
          var v = f ? f.split('.').reduce(function (o, k) { return o == null ? o : o[k]; }, row) : null;
          if (fn && window[fn]) td.innerHTML = window[fn](v, row); else td.textContent = v == null ? '' : v;
        });
      });
    });
  }
  /** 操作链接：确认后 POST，完成后 reload() */
  function act(text, url, data) {
    window.__pyAct = window.__pyAct || [];
    window.__pyAct.push([url, data]);
    return '<a href="#" onclick="return PY.run(' + (window.__pyAct.length - 1) + ')">' + esc(text) + '</a>';
  }
  function run(i) {
    var x = window.__pyAct[i];
    if (confirm('确定？')) send(x[0], x[1], function () { if (window.reload) window.reload(); });
    return false;
  }
  /** 对话框完成后回到计划页：有 result（暂存 JSON）回新增页，否则回已保存计划的编辑页 */
  function back(r, key, page) {
    var p = new URLSearchParams(location.search);
    if (r && r.result) { p.set(key, r.result); location = App.ctx + base + '/viewaddplan?' + p; }
    else if (p.get('planYearId')) location = App.ctx + base + '/' + (page || 'vieweditplan') + '/' + p.get('planYearId') + '?isCreateBy=1';
  }
  window.dd = d;
  return {esc: esc, d: d, a: a, show: show, send: send, form: form, list: list, getList: getList, act: act, run: run, back: back};
})();
